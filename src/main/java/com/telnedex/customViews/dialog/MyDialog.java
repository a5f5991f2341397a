/*
 * Base for the app's dialogs. It keeps the owning Activity for subclasses and builds the vertical,
 * horizontally centred container they use as content. The default container takes its background
 * from the current game level, a separate variant uses a fixed background, and a static helper
 * appends an ad row to a given layout.
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnedex.Activities.R;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.Global;

abstract class MyDialog extends Dialog {

    /**
     * This is set once in the constructor. Subclasses use it to create views and start activities,
     * and the level lookup below reads through it.
     */
    final Activity activity;

    MyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * @param parent
     *            a Based View in which we added AdView
     */
    static void add_add(LinearLayout parent, Activity activity) {
        // Adds a full-width row 61 dp tall, with 5 dp top and 6 dp bottom padding, to the end of
        // parent, and then fills it with Global.addAddSmall.
        RelativeLayout layout = new RelativeLayout(activity);

        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ScaleConversion.dipToPixels(activity, 61));
        layout.setLayoutParams(relativeParam);
        layout.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 5), 0,
                (int) ScaleConversion.dipToPixels(activity, 6));

        parent.addView(layout);

        parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Global.addAddSmall(layout, activity);
    }

    LinearLayout getDIALOG_BOX_LAYOUT() {

        int[] background = new int[6];
        background[0] = R.drawable.dialog1;
        background[1] = R.drawable.dialog2;
        background[2] = R.drawable.dialog3;
        background[3] = R.drawable.dialog4;
        background[4] = R.drawable.dialog5;
        background[5] = R.drawable.dialog1;

        GameLevel gameLevel = GameLevel.getInstance();

        int currentLevel = gameLevel.getGameLevel(activity);

        // Levels cycle through the first five backgrounds. For example, level 7 gives 7 % 5 = 2,
        // which is dialog3, while levels 5 and 10 give 0, which is dialog1.
        int backgroundIndex = currentLevel % 5;

        LinearLayout DIALOG_BOX_LAYOUT = new LinearLayout(activity);
        DIALOG_BOX_LAYOUT.setOrientation(LinearLayout.VERTICAL);
        DIALOG_BOX_LAYOUT.setGravity(Gravity.CENTER_HORIZONTAL);
        DIALOG_BOX_LAYOUT.setBackgroundResource(background[backgroundIndex]);
        return DIALOG_BOX_LAYOUT;
    }

    /**
     * Same container as above, but it always uses dialog2 and does no level lookup.
     */
    LinearLayout getDIALOG_BOX_LAYOUT_2048() {

        LinearLayout DIALOG_BOX_LAYOUT = new LinearLayout(activity);
        DIALOG_BOX_LAYOUT.setOrientation(LinearLayout.VERTICAL);
        DIALOG_BOX_LAYOUT.setGravity(Gravity.CENTER_HORIZONTAL);
        DIALOG_BOX_LAYOUT.setBackgroundResource(R.drawable.dialog2);
        return DIALOG_BOX_LAYOUT;
    }

}
