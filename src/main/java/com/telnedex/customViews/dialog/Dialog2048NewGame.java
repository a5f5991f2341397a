/*
 * Builds a title-less pop-up that offers to start a new 2048 game and hands the two user actions
 * to a subclass: the header's close button calls close() and the new-game button calls newGame().
 * The constructor lays out every view at once, so a subclass only has to supply those two
 * callbacks. Views are added in this order: header, title row, instruction text, then a button
 * column. The column gets an extra challenge-mode button only when GameLevel reports the general
 * stage with the challenge unlocked. Tapping outside the window cancels it.
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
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
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.Global;
import com.telnedex.utils.TextViewFactory;

public abstract class Dialog2048NewGame extends MyDialog {
    /**
     * Building the views in the constructor does not run the abstract callbacks; they fire only
     * from click listeners, after the subclass is fully built.
     */
    protected Dialog2048NewGame(Activity context) {
        super(context);
        designLayout();
    }

    private void designLayout() {
        LinearLayout DIALOG_BOX_LAYOUT_2048 = getDIALOG_BOX_LAYOUT_2048();

        // Window features have to be requested before setContentView adds content, or Android
        // throws, so this call must stay above the next one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DIALOG_BOX_LAYOUT_2048);
        setCanceledOnTouchOutside(true);

        LinearLayout header_layout = getDialogBoxHeader(activity);


        TextViewFactory textViewFactory = TextViewFactory.getInstance();
        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        Dimension dimension = Dimension.getInstance(activity);

        //Title
        TextView tv = textViewFactory.getTitleTextView(activity);
        // Side padding is one DISK_HEIGHT and bottom padding is half of it, so a DISK_HEIGHT of 60
        // px gives 60, 0, 60, 30; integer division drops the remainder for odd heights.
        tv.setPadding(dimension.getDISK_HEIGHT(), 0, dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT() / 2);
        tv.setText(R.string.gameName_2048);
        tv.setGravity(Gravity.CENTER);

        ///Instruction
        TextView instruction = textViewFactory.getInstructionTextView(activity);
        instruction.setPadding(dimension.getDISK_HEIGHT(), 0, dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT() / 2);
        instruction.setText(R.string.startNewGameNotice);
        instruction.setGravity(Gravity.CENTER);

        //Title row
        LinearLayout linearLayout = Global.getLinearRow(activity);
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.addView(tv);


        final Button newGame_button = buttonFactory.getMenuButton(activity, 1);
        newGame_button.setText(R.string.newGame);
        newGame_button.setGravity(Gravity.CENTER);
        newGame_button.setBackgroundResource(R.drawable.menu_play);

        //Menu Buttons
        LinearLayout linearLayout5 = Global.getLinearRow(activity);
        linearLayout5.setOrientation(LinearLayout.VERTICAL);
        linearLayout5.setPadding(dimension.getDISK_HEIGHT(), 0, dimension.getDISK_HEIGHT(), 0);
        linearLayout5.addView(newGame_button);

        DIALOG_BOX_LAYOUT_2048.addView(header_layout);
        DIALOG_BOX_LAYOUT_2048.addView(linearLayout);
        DIALOG_BOX_LAYOUT_2048.addView(instruction);
        DIALOG_BOX_LAYOUT_2048.addView(linearLayout5);
        // Both checks must pass for the extra button; in any other stage, or while the challenge
        // is locked, the column holds only the new-game button.
        if (GameLevel.getInstance().isGameStageGeneral(activity)) {
            if (GameLevel.getInstance().isStageChallengeUnlocked(activity)) {
                Button button = ButtonFactory.getInstance().get_try_challenge_mode_button(activity);

                LinearLayout linearLayout4 = Global.getLinearRow(activity);
                linearLayout4.setPadding(0, dimension.getDISK_HEIGHT() / 3, 0, 0);
                linearLayout4.setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout4.addView(button);

                // Appended to the button column, so the challenge row sits under the new-game
                // button with a top gap of a third of DISK_HEIGHT.
                linearLayout5.addView(linearLayout4);
            }
        }


        // The dialog is not dismissed here; whether it closes after a new game starts is left to
        // the newGame implementation.
        newGame_button.setOnClickListener(view -> {
            newGame();
        });
        setOnDismissListener(dialog ->
        {
            dismiss();
        });

        add_add(DIALOG_BOX_LAYOUT_2048, activity);
    }

    /**
     * Returns a right-aligned row whose only child is the close button; its top and bottom padding
     * are converted from 4 and 3 dp to pixels, and its right padding is one DISK_HEIGHT.
     */
    private LinearLayout getDialogBoxHeader(Activity activity) {
        LinearLayout linearLayout2 = Global.getLinearRow(activity);
        linearLayout2.setGravity(Gravity.END);
        linearLayout2.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 4), Dimension.getInstance(activity).getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 3));

        TextView tv = TextViewFactory.getInstance().getMenuTextView(activity);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setPadding(Dimension.getInstance(activity).getDISK_HEIGHT() * 2, 0, 0, 0);
        tv.setText(R.string.paused);
        tv.setGravity(Gravity.CENTER);

        View button_close = ButtonFactory.getInstance().getCloseButton(activity);

        // close() runs only while the dialog is showing, so a tap that arrives after it is hidden
        // does nothing.
        button_close.setOnClickListener(view -> {
            if (this.isShowing())
                close();
        });

        linearLayout2.addView(button_close);
        return linearLayout2;
    }

    /**
     * Called from the header close button; the subclass decides what closing does.
     */
    public abstract void close();

    public abstract void newGame();
}
