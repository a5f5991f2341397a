/*
 * Builds the 2048 instructions dialog in code. It holds a header with a close button, the title,
 * an instruction heading and body in the menu font, and a play button. Play simply dismisses the
 * dialog. The header close button calls the abstract close() that subclasses provide, but only
 * while the dialog is showing. Tapping outside also cancels it.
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
import com.telnedex.utils.FontHandler;
import com.telnedex.utils.Global;
import com.telnedex.utils.TextViewFactory;

public abstract class Dialog2048GameInfo extends MyDialog {


    protected Dialog2048GameInfo(Activity activity) {
        super(activity);
        // The layout is built during construction, so the dialog is complete before any show call;
        // close() is reached only later from a click.
        this.designLayout();

    }


    private void designLayout() {
        LinearLayout layout = getDIALOG_BOX_LAYOUT_2048();
        // This must precede setContentView, because Android refuses window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        LinearLayout header = this.getDialogBoxHeader(activity);
        TextViewFactory tvF = TextViewFactory.getInstance();
        ButtonFactory bF = ButtonFactory.getInstance();
        Dimension dim = Dimension.getInstance(activity);

        TextView title = tvF.getTitleTextView(activity);
        title.setPadding(dim.getDISK_HEIGHT(), 0, dim.getDISK_HEIGHT(), (dim.getDISK_HEIGHT() / 2));
        title.setText(R.string.gameName_2048);
        title.setGravity(Gravity.CENTER);

        TextView gameInstTitle = tvF.getInstructionTextView(activity);

        gameInstTitle.setPadding(dim.getDISK_HEIGHT(), 0, dim.getDISK_HEIGHT(), (dim.getDISK_HEIGHT() / 2));
        gameInstTitle.setText(R.string.game_2048_instructions_title);
        gameInstTitle.setTypeface(FontHandler.getInstance(activity).getMenuFont());
        gameInstTitle.setGravity(Gravity.CENTER);


        TextView gameInstruction = tvF.getInstructionTextView(activity);
        // Uses the same paddings as the title, the full disk height at the sides and half of it
        // below; start gravity aligns the longer instruction body to the leading edge.
        gameInstruction.setPadding(dim.getDISK_HEIGHT(), 0, dim.getDISK_HEIGHT(), (dim.getDISK_HEIGHT() / 2));
        gameInstruction.setText(R.string.game_2048_instructions);
        gameInstruction.setTypeface(FontHandler.getInstance(activity).getMenuFont());
        gameInstruction.setGravity(Gravity.START);

        LinearLayout nameLayout = Global.getLinearRow(activity);

        nameLayout.setPadding(0, 0, 0, 0);
        nameLayout.addView(title);

        Button play = bF.getMenuButton(activity, 1);
        play.setText(R.string.play);
        play.setGravity(Gravity.CENTER);
        play.setBackgroundResource(R.drawable.menu_play);

        LinearLayout buttons = Global.getLinearRow(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.setPadding(dim.getDISK_HEIGHT(), 0, dim.getDISK_HEIGHT(), 0);
        // The vertical column is padded by the disk height on both sides, so the play button lines
        // up with the text rows above.
        buttons.addView(play);

        layout.addView(header);
        layout.addView(nameLayout);
        layout.addView(gameInstTitle);
        layout.addView(gameInstruction);
        layout.addView(buttons);

        //onclicks
        play.setOnClickListener(v -> this.dismiss());
        this.setOnDismissListener(dialog -> this.dismiss());
        MyDialog.add_add(layout, activity);

    }


    private LinearLayout getDialogBoxHeader(Activity activity) {
        //header to hold the close button
        LinearLayout header = Global.getLinearRow(activity);
        header.setGravity(Gravity.END);

        // The close button sits at the end, inset 4 dp above and 3 dp below after conversion to
        // pixels, and by the disk height on the right.
        header.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 4),
                Dimension.getInstance(activity).getDISK_HEIGHT(),
                (int) ScaleConversion.dipToPixels(activity, 3));


        TextView text = TextViewFactory.getInstance().getMenuTextView(activity);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setPadding(Dimension.getInstance(activity).getDISK_HEIGHT()*2,0,0, 0);
        text.setText(R.string.paused);
        text.setGravity(Gravity.CENTER);

        View close = ButtonFactory.getInstance().getCloseButton(activity);
        //close the dialog when clicked while showing
        close.setOnClickListener(v -> {
            // The isShowing check keeps close() from running for a click that arrives after the
            // dialog is already hidden.
            if(isShowing()){
                close();
            }
        });
        header.addView(close);
        return header;
    }

    public abstract void close();

}
