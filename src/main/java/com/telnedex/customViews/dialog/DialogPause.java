/*
 * Builds the pause dialog. It has a header row with a close button, a paused message, and play,
 * restart and home buttons. In the general stage, once the challenge stage is unlocked, it also
 * shows a try-challenge button. Play only dismisses the dialog. Close, restart and home hand off
 * to the subclass through close(), restart() and menu(). Each button first plays the click sound,
 * and play, restart and home also log the action.
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.FabricUserActions;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.Global;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;

public abstract class DialogPause extends MyDialog {

    protected DialogPause(Activity activity) {
        super(activity);
        designLayout();
    }

    private void designLayout() {

        LinearLayout DIALOG_BOX_LAYOUT = getDIALOG_BOX_LAYOUT();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DIALOG_BOX_LAYOUT);
        // An outside tap dismisses the dialog without calling close(), restart() or menu().
        setCanceledOnTouchOutside(true);

        //**2.1 get menu header// this will hold the close button
        LinearLayout header = getDialogBoxHeader(activity);

        //**2.2 view factories
        TextViewFactory t_factory = TextViewFactory.getInstance();
        ButtonFactory b_factory = ButtonFactory.getInstance();

        //**3. Singleton instance of dimension
        Dimension dimension = Dimension.getInstance(activity);


        //**4 .Getting text view
        TextView middle_text = t_factory.getMenuTextView(activity);
        // Side padding of one disk height and bottom padding of half a disk height separate the
        // message from the buttons.
        middle_text.setPadding(dimension.getDISK_HEIGHT(), 0, dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT() / 2);
        middle_text.setText(R.string.paused);
        middle_text.setGravity(Gravity.CENTER);


        LinearLayout middle_row = Global.getLinearRow(activity);
        middle_row.setPadding(0, 0, 0, 0);
        middle_row.addView(middle_text);


        //***6 Play game
        Button play = b_factory.getMenuButton(activity,1);
                  play.setText(R.string.play);
                  play.setGravity(Gravity.CENTER);
                  play.setBackgroundResource(R.drawable.menu_play);


        //***7 restart game
        Button refresh = b_factory.getMenuButton(activity,2);
                               refresh.setText(R.string.restart);
                               refresh.setGravity(Gravity.CENTER);
                               refresh.setBackgroundResource(R.drawable.menu_refresh);

        //***8 home
        Button home = b_factory.getMenuButton(activity,3);
        home.setText(R.string.home);
        home.setGravity(Gravity.CENTER);
        home.setBackgroundResource(R.drawable.menu_home);

        //**9 setting up linear to align the buttons
        LinearLayout buttons = Global.getLinearRow(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The button column has side padding of twice the disk height, the same as the other
        // dialogs use for their menu columns.
        buttons.setPadding(dimension.getDISK_HEIGHT() * 2, 0, dimension.getDISK_HEIGHT() * 2, 0);
        buttons.addView(play);
        buttons.addView(refresh);
        buttons.addView(home);


        //**10. adding views back to parent container
        DIALOG_BOX_LAYOUT.addView(header);
        DIALOG_BOX_LAYOUT.addView(middle_row);
        DIALOG_BOX_LAYOUT.addView(buttons);

        // The challenge button goes inside its own centred row nested in the button column, with a
        // third of a disk height of space above it.
        if (GameLevel.getInstance().isGameStageGeneral(activity) && GameLevel.getInstance().isStageChallengeUnlocked(activity)) {
            Button try_challenge = b_factory.get_try_challenge_mode_button(activity);

            LinearLayout challenge_row = Global.getLinearRow(activity);
            challenge_row.setPadding(0, dimension.getDISK_HEIGHT() / 3, 0, 0);
            challenge_row.setGravity(Gravity.CENTER_HORIZONTAL);
            challenge_row.addView(try_challenge);
            buttons.addView(challenge_row);
        }

        //**3. init button click listener
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundControl.getInstance().click(activity);
                FabricUserActions.actionPlay(activity);
                // Play only dismisses; resuming the game is left to whatever reacts to the dialog
                // closing.
                dismiss();
            }
        });


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundControl.getInstance().click(activity);
                FabricUserActions.actionHome(activity);
                // Home and restart do not dismiss the dialog here; menu() and restart() decide
                // what happens to it.
                menu();
            }
        });


        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundControl.getInstance().click(activity);
                FabricUserActions.actionRestart(activity);
                restart();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismiss();
            }
        });

        //**11. adding view to activity
        add_add(DIALOG_BOX_LAYOUT, activity);
    }

    /**
     * Returns a right-aligned row holding only the close button. Its right padding of one disk
     * height keeps the button clear of the edge.
     */
    private LinearLayout getDialogBoxHeader(Activity activity) {

        LinearLayout linearRow = Global.getLinearRow(activity);

        linearRow.setGravity(Gravity.END);
        linearRow.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 4),
                Dimension.getInstance(activity).getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 3));

        TextView pausedText = TextViewFactory.getInstance().getMenuTextView(activity);
        pausedText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pausedText.setPadding(Dimension.getInstance(activity).getDISK_HEIGHT() * 2, 0, 0, 0);
        pausedText.setText(R.string.paused);
        pausedText.setGravity(Gravity.CENTER);

        View close = ButtonFactory.getInstance().getCloseButton(activity);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check stops close() from running for a dialog that is no longer on
                // screen, such as on a late second tap.
                if (isShowing()) {
                    close();
                }
            }
        });
        linearRow.addView(close);
        return linearRow;
    }

    /**
     * Called only from the header's close button while the dialog is showing.
     */
    public abstract void close();

    /**
     * Called from the restart button without dismissing the dialog first.
     */
    public abstract void restart();

    /**
     * Called from the home button without dismissing the dialog first.
     */
    public abstract void menu();

}
