/*
 * Builds the title-less dialog shown when every level is finished: a header with refresh and home
 * buttons, a two-line congratulation text, and one button to play again from level 1. Unlike the
 * abstract dialogs beside it, this class is concrete and does its own navigation through
 * ActivityNavigator, so a caller only constructs and shows it. Tapping outside does not close it.
 * The solved sound is played while the dialog is built in the constructor, not when it is shown.
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.Global;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;

public class DialogAllLevelsFinished extends MyDialog {
    public DialogAllLevelsFinished(Activity activity) {
        super(activity);
        designLayout();
    }
    private void designLayout() {
        Dimension dimension = Dimension.getInstance(activity);
        TextViewFactory textViewFactory = TextViewFactory.getInstance();

        LinearLayout DIALOG_BOX_LAYOUT = getDIALOG_BOX_LAYOUT();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DIALOG_BOX_LAYOUT);
        // Outside taps do not close this dialog; its buttons are the way out that the code
        // provides.
        setCanceledOnTouchOutside(false);

        LinearLayout linearLayout1 = this.getHeaderRefreshHome();

        //Title texts
        LinearLayout linearLayout = Global.getLinearRow(activity);
        linearLayout.setPadding(0, dimension.getDISK_HEIGHT() * -1, 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //Menu box
        LinearLayout linearLayout2 = Global.getLinearRow(activity);
        // Side padding is twice DISK_HEIGHT, for example 120 px on each side when DISK_HEIGHT is
        // 60, which narrows the play button row.
        linearLayout2.setPadding(dimension.getDISK_HEIGHT() * 2, 0, dimension.getDISK_HEIGHT() * 2, 0);
        {
            //Title
            TextView tv = textViewFactory.getMenuTextView(activity);
            tv.setLayoutParams(LayoutParamsFactory.getFullWidthPram());
            tv.setPadding(dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT(), 0);
            tv.setText(R.string.great);
            tv.setGravity(Gravity.CENTER);

            //Message Text
            TextView tv1 = textViewFactory.getMenuTextView(activity);
            tv1.setLayoutParams(LayoutParamsFactory.getFullWidthPram());
            // Top padding is only a third of DISK_HEIGHT so this line sits close under the title,
            // with a full DISK_HEIGHT below it before the button row.
            tv1.setPadding(dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT() / 3, dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT());
            tv1.setText(R.string.all_levels_completed);
            tv1.setGravity(Gravity.CENTER);

            linearLayout.addView(tv);
            linearLayout.addView(tv1);


            Button restart_mode_game_button = ButtonFactory.getInstance().getMenuButton(activity, 2);
            restart_mode_game_button.setBackgroundResource(R.drawable.menu_next);
            restart_mode_game_button.setText(R.string.play_for_best_score);
            restart_mode_game_button.setGravity(Gravity.CENTER);

            linearLayout2.addView(restart_mode_game_button);

            DIALOG_BOX_LAYOUT.addView(linearLayout1);
            DIALOG_BOX_LAYOUT.addView(linearLayout);
            DIALOG_BOX_LAYOUT.addView(linearLayout2);

            // The level is reset to 1 first, so the game activity opened next starts from the
            // first level; the dialog is dismissed before navigating away.
            restart_mode_game_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GameLevel.getInstance().setGameLevel(activity, 1);
                    DialogAllLevelsFinished.this.dismiss();
                    ActivityNavigator.getInstance().gameActivity(activity);
                }
            });

            // Runs during construction, so creating this dialog plays the sound even if it is
            // never shown.
            SoundControl.getInstance().solved(activity);
            add_add(DIALOG_BOX_LAYOUT, activity);
        }
    }
    /**
     * Returns a right-aligned row with refresh then home; unlike the play-again button, these
     * listeners neither dismiss the dialog nor change the stored level.
     */
    private LinearLayout getHeaderRefreshHome() {
        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        Dimension dimension = Dimension.getInstance(activity);

        LinearLayout linearLayout2 = Global.getLinearRow(activity);
        View button_home = buttonFactory.getPlayButton(activity);
        View button_refresh = buttonFactory.getRefreshButton(activity);
        {
            linearLayout2.setGravity(Gravity.END);
            linearLayout2.setPadding(0, 0, dimension.getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 3));

            linearLayout2.addView(button_refresh);
            linearLayout2.addView(button_home);
        }

        button_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityNavigator.getInstance().home(activity);
            }
        });

        // Opens the game activity with whatever level is currently stored.
        button_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityNavigator.getInstance().gameActivity(activity);
            }
        });

        return linearLayout2;
    }

}
