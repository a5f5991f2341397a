/*
 * Builds the title-less dialog shown after reaching 2048: a trophy image with a congratulation
 * title, a message, a continue button, and a header split into two button groups. The continue
 * button only dismisses the dialog, while the header buttons forward to the abstract home,
 * newGame, doFacebookPost and doTweetPost, which a subclass must supply. Every key event is
 * consumed, so only the buttons or a tap outside the window can close it. All views are built
 * once, in the constructor.
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.RelativeParams;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.Global;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.TextViewFactory;

public abstract class Dialog2048Reached extends MyDialog {
    protected Dialog2048Reached(Activity activity) {
        super(activity);
        designLayout();
    }

    private void designLayout() {
        Dimension dimension = Dimension.getInstance(activity);
        TextViewFactory textViewFactory = TextViewFactory.getInstance();
        ButtonFactory buttonFactory = ButtonFactory.getInstance();

        LinearLayout DIALOG_BOX_LAYOUT_2048 = getDIALOG_BOX_LAYOUT_2048();

        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DIALOG_BOX_LAYOUT_2048);
        setCanceledOnTouchOutside(true);

        // Built before the body rows so it can be added first, at the top of the content layout.
        RelativeLayout header_layout = getDialogBoxHeader3();

        //TITLE Trophy
        LinearLayout linearLayout = Global.getLinearRow(activity);
        // Bottom padding of a third of DISK_HEIGHT, for example 20 px when DISK_HEIGHT is 60,
        // separates the trophy row from the message below.
        linearLayout.setPadding(0, 0, 0, dimension.getDISK_HEIGHT() / 3);
        linearLayout.setGravity(Gravity.CENTER);

        //Menu box
        LinearLayout linearLayout1 = Global.getLinearRow(activity);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setPadding(dimension.getDISK_HEIGHT(), 0, dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT() / 2);
        {
            //Congrat TITLE
            TextView tv = textViewFactory.getMenuTextView(activity);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setPadding(dimension.getDISK_HEIGHT() / 3, 0, 0, dimension.getDISK_HEIGHT() / 3);
            tv.setText(R.string.reached2048Title);
            tv.setGravity(Gravity.CENTER);

            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.level_compleated);
            // The image is added before the title, so it comes first in the row.
            linearLayout.addView(imageView);
            linearLayout.addView(tv);

            ///Instruction
            TextView instruction = textViewFactory.getInstructionTextView(activity);
            instruction.setPadding(dimension.getDISK_HEIGHT(), 0, dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT() / 2);
            instruction.setGravity(Gravity.CENTER);
            instruction.setText(R.string.reached2048Message);

            //Next Button
            final Button next_button = buttonFactory.getMenuButton(activity, 1);
            next_button.setText(R.string.continueGame);
            next_button.setBackgroundResource(R.drawable.menu_next);
            next_button.setGravity(Gravity.CENTER);


            linearLayout1.addView(instruction);
            linearLayout1.addView(next_button);

            DIALOG_BOX_LAYOUT_2048.addView(header_layout);
            DIALOG_BOX_LAYOUT_2048.addView(linearLayout);
            DIALOG_BOX_LAYOUT_2048.addView(linearLayout1);

            // Continuing the game only needs the dialog gone, so no subclass callback is involved.
            next_button.setOnClickListener(view -> this.dismiss());

            // Returning true consumes every key, Back included, so no key can dismiss the dialog;
            // the outside-touch cancel set above still works.
            setOnKeyListener((dialog, keyCode, event) ->
            {
                return true;
            });
            add_add(DIALOG_BOX_LAYOUT_2048, activity);
        }
    }

    /**
     * Returns a header as wide as dimension.getMenuButtonWidth(3) holding two wrap-content rows
     * placed with RelativeParams: one row has refresh and play, the other has the two share
     * buttons.
     */
    private RelativeLayout getDialogBoxHeader3() {
        Dimension dimension = Dimension.getInstance(activity);
        ButtonFactory buttonFactory = ButtonFactory.getInstance();

        RelativeLayout header = new RelativeLayout(activity);
        header.setLayoutParams(new ViewGroup.LayoutParams(dimension.getMenuButtonWidth(3), ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout layout1 = Global.getLinearRow(activity);
        layout1.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        View button_play = buttonFactory.getPlayButton(activity);
        View button_refresh = buttonFactory.getRefreshButton(activity);
        {

            layout1.setGravity(Gravity.END);
            layout1.setPadding(0, (int) ScaleConversion.dipToPixels(activity, 4), Dimension.getInstance(activity).getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 3));

            layout1.addView(button_refresh);
            layout1.addView(button_play);
        }

        LinearLayout layout2 = Global.getLinearRow(activity);
        layout2.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        //Buttons
        View button_facebook = buttonFactory.getPlayButton(activity);
        button_facebook.setBackgroundResource(R.drawable.facebook);
        View button_tweet = buttonFactory.getRefreshButton(activity);
        button_tweet.setBackgroundResource(R.drawable.twitter);
        {

            layout2.setGravity(Gravity.START);
            // This row has 8 dp of top padding against 4 dp in the other row, and its DISK_HEIGHT
            // padding is on the left instead of the right.
            layout2.setPadding(dimension.getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity, 8), 0, (int) ScaleConversion.dipToPixels(activity, 3));
            layout2.addView(button_facebook);
            layout2.addView(button_tweet);
        }
        header.addView(layout1, RelativeParams.parentLEFT());
        header.addView(layout2, RelativeParams.parentRight());
        // Each header button forwards to one abstract callback; none of them dismisses the dialog,
        // so any closing is up to the subclass.
        button_play.setOnClickListener(view -> {
            home();
        });
        button_refresh.setOnClickListener(view -> {
            newGame();
        });

        button_facebook.setOnClickListener(view -> {
            doFacebookPost();
        });
        button_tweet.setOnClickListener(view -> {
            doTweetPost();
        });
        return header;
    }

    public abstract void doFacebookPost();

    public abstract void doTweetPost();

    public abstract void home();

    public abstract void newGame();
}
