/*
 * Supplies layout parameter objects for placing views. RelativeLayout params pin a view above an
 * anchor or to the parent's top, bottom or bottom-right corner; plain ViewGroup params cover the
 * match and wrap combinations. Some getters build a new object on each call. Others build one
 * object lazily and return that same static instance afterwards. A cached instance is shared by
 * every view it is given to, so changing its size or rules through one view changes it for all of
 * them.
 */
package com.telnedex.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LayoutParamsFactory {

    /**
     * Lazy caches: each field stays null until its getter first runs, and is then returned
     * unchanged on every later call.
     */
    private static ViewGroup.LayoutParams fullScreen;
    private static ViewGroup.LayoutParams fullWidth;
    private static ViewGroup.LayoutParams fullHeight;
    private static RelativeLayout.LayoutParams alignTop;
    private static RelativeLayout.LayoutParams alignBelow;
    private static ViewGroup.LayoutParams wrampContent;

    /**
     * Builds a new object on each call. The view spans the full width, wraps its height, and sits
     * above the view whose id is anchorId; RelativeLayout resolves that id among siblings in the
     * same parent.
     */
    public static RelativeLayout.LayoutParams getAboveLayoutParams(int anchorId) {
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ABOVE, anchorId);
        return layoutParam;
    }

    public static RelativeLayout.LayoutParams getAlignParentTopLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        return layoutParams;
    }

    /**
     * Builds the same full-width, top-pinned params as getTopLayoutParams, but caches them in a
     * separate object, so the two getters never return the same instance.
     */
    public static RelativeLayout.LayoutParams getBelowLayoutParams() {
        if (alignBelow == null) {
            alignBelow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            alignBelow.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        return  alignBelow;
    }

    /**
     * Builds a new object on each call, so callers may add further rules without affecting other
     * views.
     */
    public static RelativeLayout.LayoutParams getBottomLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        return layoutParams;
    }

    /**
     * Wraps content in both directions and pins the view to the parent's bottom and right edges.
     */
    public static RelativeLayout.LayoutParams getBottomRightLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        return layoutParams;
    }

    /**
     * Cached params that wrap the width and match the parent's height.
     */
    public static ViewGroup.LayoutParams getFullHeightPram() {
        if (fullHeight == null) {
            fullHeight = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return  fullHeight;
    }

    /**
     * Cached params that fill the parent in both directions.
     */
    public static ViewGroup.LayoutParams getFullScreenPram() {
        if (fullScreen == null) {
            fullScreen = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return fullScreen;
    }

    /**
     * Cached params that fill the width and wrap the height.
     */
    public static ViewGroup.LayoutParams getFullWidthPram() {
        if (fullWidth == null) {
            fullWidth = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return fullWidth;
    }

    /**
     * Cached params: full width, wrapped height, pinned to the parent's top.
     */
    public static RelativeLayout.LayoutParams getTopLayoutParams() {
        if (alignTop == null) {
            alignTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            alignTop.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        return alignTop;
    }

    /**
     * Cached params that wrap the content in both directions.
     */
    public static ViewGroup.LayoutParams getWrampContentPram() {
        if (wrampContent == null) {
            wrampContent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return wrampContent;
    }


}
