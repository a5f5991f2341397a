/*
 * Static factories for RelativeLayout.LayoutParams. Each call builds a new object that is
 * MATCH_PARENT wide and WRAP_CONTENT tall and carries one rule tying the view to an edge or the
 * center of its parent. A caller can therefore add rules or margins to it without affecting other
 * views.
 */
package com.telnedex.Model;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class RelativeParams {

    public static RelativeLayout.LayoutParams parentBottom() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        return params;
    }

    public static RelativeLayout.LayoutParams parentCENTER() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers on both axes; with a full-width view, the visible effect is
        // vertical centering.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        return params;
    }

    public static RelativeLayout.LayoutParams parentLEFT() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the width already matches the parent, this and parentRight place the view the
        // same way unless the width is changed afterwards.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        return params;
    }

    public static RelativeLayout.LayoutParams parentRight() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        return params;
    }

    public static RelativeLayout.LayoutParams parentTop() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        return params;
    }

}
