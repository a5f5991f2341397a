/*
 * Builds the view containers for the game screens: a container holding one disk button, a
 * bottom-aligned column for stacking disks, a pole strip, and a tile for the stage-selection menu.
 * Each method creates new views sized from the shared Dimension instance for the given Activity.
 * Child buttons come from ButtonFactory and text views from TextViewFactory. Stage tiles also ask
 * GameLevel whether the stage is unlocked, which picks the background and decides whether a lock
 * message is shown. The lazily created singleton is the only state kept.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.Disk;

public class LayoutFactory {

    private static LayoutFactory layoutFactory;

    /**
     * Creates the one shared instance on the first call and returns that same instance on every
     * later call.
     */
    public static LayoutFactory getInstance() {
        if (layoutFactory == null) {
            layoutFactory = new LayoutFactory();
        }
        return layoutFactory;
    }

    /**
     * Package-private; the Disk container is a vertical, centered LinearLayout, one row wide,
     * whose height comes from getDISK_HEIGHT1(maxDisks), so taller or shorter disks follow the
     * total disk count.
     */
    Disk getDiskButtonLayout(Activity context, int disk, int maxDisks) {
        Dimension dimension = Dimension.getInstance(context);
        Disk diskLayout = new Disk(context);
        diskLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getDISK_ROW_WIDTH(), dimension.getDISK_HEIGHT1(maxDisks)));
        diskLayout.setOrientation(LinearLayout.VERTICAL);
        diskLayout.setGravity(Gravity.CENTER);
        // Each disk gets a distinct transition name, e.g. disk 3 becomes "disk_3"; Android uses
        // transition names to pair views in shared-element transitions.
        diskLayout.setTransitionName("disk_" + disk);
        Button diskButton = ButtonFactory.getInstance().getDiskButton(context, disk, maxDisks);
        diskLayout.addView(diskButton);
        return diskLayout;
    }

    public LinearLayout getDiskRowLayout(Activity context) {
        LinearLayout diskRowLayout = new LinearLayout(context);
        // The column is three disk-row widths wide and fills the parent's height. Bottom gravity
        // pushes the stacked children against the bottom edge, so a column holding few disks still
        // rests on its base.
        diskRowLayout.setLayoutParams(new ViewGroup.LayoutParams(Dimension.getInstance(context).getDISK_ROW_WIDTH() * 3, ViewGroup.LayoutParams.MATCH_PARENT));
        diskRowLayout.setOrientation(LinearLayout.VERTICAL);
        diskRowLayout.setGravity(Gravity.BOTTOM);
        return diskRowLayout;
    }

    public LinearLayout getPoleLayout(Activity context, int position) {
        LinearLayout parentLayout = new LinearLayout(context);
        Dimension dimension = Dimension.getInstance(context);
        // The pole's width reuses the row-padding value, and its height depends on position
        // through getTowerPoleHeight; the drawable supplies the pole image.
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getDISK_ROW_PADDING(), dimension.getTowerPoleHeight(position)));
        parentLayout.setBackgroundResource(R.drawable.tower_image);
        return parentLayout;
    }

    /**
     * Builds a tile of three equal bands: an empty top band, a middle band with the swipe hint and
     * the upper-cased stage name, and a bottom band with the lock message.
     */
    public LinearLayout getStageLayout(Activity context, int index) {
        LinearLayout parentLayout = new LinearLayout(context);
        Dimension dimension = Dimension.getInstance(context);
        int buttonWidth = dimension.getStageButtonWidth();
        int buttonHeight = dimension.getStageButtonHeight();
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(buttonWidth, buttonHeight));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.BOTTOM);
        if (GameLevel.getInstance().isStageUnlocked(context, index)) {
            // The background is picked by (index + 8) modulo the BUTTON_BACKS length, e.g. with 10
            // backgrounds stage 3 uses entry 1. Both branches compute the same slot, so a stage
            // keeps its position whether it is locked or unlocked.
            parentLayout.setBackgroundResource(ButtonFactory.BUTTON_BACKS[(index + 8) % ButtonFactory.BUTTON_BACKS.length]);
        } else {
            parentLayout.setBackgroundResource(ButtonFactory.BUTTON_BACKS_LOCKED[(index + 8) % ButtonFactory.BUTTON_BACKS.length]);
        }
        LinearLayout firstLayout = new LinearLayout(context);
        // Integer division, so e.g. a 100 px tile gives three 33 px bands and leaves 1 px unused.
        int unitHeight = buttonHeight / 3;
        firstLayout.setLayoutParams(new ViewGroup.LayoutParams(buttonWidth, unitHeight));
        firstLayout.setOrientation(LinearLayout.HORIZONTAL);
        firstLayout.setGravity(Gravity.CENTER);

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(buttonWidth, unitHeight));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        LinearLayout lastLayout = new LinearLayout(context);
        lastLayout.setLayoutParams(new ViewGroup.LayoutParams(buttonWidth, unitHeight));
        lastLayout.setOrientation(LinearLayout.HORIZONTAL);
        lastLayout.setGravity(Gravity.CENTER);

        TextViewFactory textViewFactory = TextViewFactory.getInstance();
        TextView swipeTextView = textViewFactory.getMenuTextView(context);
        TextView stageTextView = textViewFactory.getMenuTextView(context);
        TextView lockTextView = textViewFactory.getInstructionTextView(context);
        String[] stageNames = context.getResources().getStringArray(R.array.stage);

        // index must be a valid position in the stage string array, or this throws
        // ArrayIndexOutOfBoundsException.
        String stage = stageNames[index].toUpperCase();
        swipeTextView.setText(context.getString(R.string.swipe));
        stageTextView.setText(stage);

        // For an unlocked stage the lock text view stays empty but is still added below, so the
        // bottom band is present either way.
        if (!GameLevel.getInstance().isStageUnlocked(context, index)) {
            lockTextView.setText(context.getString(R.string.stage2Message, Global.constant.CHALLENGE_UNLOCK_COUNT));
        }
        lockTextView.setGravity(Gravity.CENTER);
        layout.addView(swipeTextView);
        layout.addView(stageTextView);
        lastLayout.addView(lockTextView);
        // The order of these addView calls sets the top-to-bottom order of the three bands.
        parentLayout.addView(firstLayout);
        parentLayout.addView(layout);
        parentLayout.addView(lastLayout);
        return parentLayout;
    }

}
