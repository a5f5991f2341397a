/*
 * Builds the 2048 close-game dialog in code at construction time. It holds a header with a close
 * button, the game title, a notice text and a home button. A challenge-mode button is added only
 * when GameLevel reports the general stage and an unlocked challenge. The close button hides the
 * dialog, and the home button calls the abstract home() that each subclass supplies. All paddings
 * are derived from Dimension's disk height, so they scale with it.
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
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.Global;
import com.telnedex.utils.TextViewFactory;

public abstract class Dialog2048CloseGame extends MyDialog {
    

    /**
     * designLayout runs inside the constructor, before subclass fields are initialized; home() is
     * only reached later from a click, so subclass state is ready by then.
     */
    protected Dialog2048CloseGame(Activity activity) {
        super(activity);
        designLayout();
    }

    private void designLayout() {
        LinearLayout layout = getDIALOG_BOX_LAYOUT_2048();
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        LinearLayout header = this.getDialogBoxHeader(activity);
        TextViewFactory tvF = TextViewFactory.getInstance();
        ButtonFactory bF = ButtonFactory.getInstance();
        Dimension dim = Dimension.getInstance(activity);

        TextView title = tvF.getTitleTextView(activity);
        // The sides get the full disk height and the bottom half of it by integer division, so a
        // disk height of 91 px gives 91, 0, 91, 45.
        title.setPadding(dim.getDISK_HEIGHT(), 0, dim.getDISK_HEIGHT(), (dim.getDISK_HEIGHT() / 2));
        title.setText(R.string.gameName_2048);
        title.setGravity(Gravity.CENTER);

        TextView hint = tvF.getInstructionTextView(activity);
        hint.setPadding(dim.getDISK_HEIGHT(), 0, dim.getDISK_HEIGHT(), (dim.getDISK_HEIGHT() / 2));
        hint.setText(R.string.closeGameNotice);
        hint.setGravity(Gravity.CENTER);

        LinearLayout nameLayout = Global.getLinearRow(activity);

        nameLayout.setPadding(0, 0, 0, 0);
        nameLayout.addView(title);

        Button home = bF.getMenuButton(activity, 1);
        home.setText(R.string.home);
        home.setGravity(Gravity.CENTER);
        home.setBackgroundResource(R.drawable.menu_home);




        LinearLayout buttons = Global.getLinearRow(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.setPadding(dim.getDISK_HEIGHT(), 0, dim.getDISK_HEIGHT(), 0);
        buttons.addView(home);

        // Children are added in this order, and the challenge row is appended to the vertical
        // buttons column afterwards, so it ends up under the home button.
        layout.addView(header);
        layout.addView(nameLayout);
        layout.addView(hint);
        layout.addView(buttons);
        GameLevel gameLevel = GameLevel.getInstance();
        //challenge mode button only in the general stage with challenge unlocked
        if(gameLevel.isGameStageGeneral(activity) && gameLevel.isStageChallengeUnlocked(activity))
        {
            Button challenge = ButtonFactory.getInstance().get_try_challenge_mode_button(activity);
            LinearLayout linearLayout = Global.getLinearRow(activity);
            // A top padding of a third of the disk height separates this row from the home button;
            // no click listener is attached to it here.
            linearLayout.setPadding(0, (dim.getDISK_HEIGHT()/3), 0, 0);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.addView(challenge);
            buttons.addView(linearLayout);
        }
        //onclicks
        home.setOnClickListener(v -> home());
        this.setOnDismissListener(dialog -> this.dismiss());
        MyDialog.add_add(layout, activity);

    }


    private LinearLayout getDialogBoxHeader(Activity activity) {
        //header to hold the close button
        LinearLayout header = Global.getLinearRow(activity);
        header.setGravity(Gravity.END);

        header.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 4),
                Dimension.getInstance(activity).getDISK_HEIGHT(),
                (int) ScaleConversion.dipToPixels(activity, 3));


        View close = ButtonFactory.getInstance().getCloseButton(activity);
        //dismiss the dialog when clicked
        close.setOnClickListener(v -> dismiss());
        header.addView(close);
        return header;
    }

    public abstract void home();
}
