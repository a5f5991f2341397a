/*
 * Builds a rate-the-app prompt once, in the constructor: a close-button header, a message and a
 * row of five star buttons, all on the level-dependent container from MyDialog. Tapping the row or
 * any star logs the action, opens the app's store page, records in GameState that rating was
 * clicked and dismisses the dialog. show() is filtered, so callers can call it freely: the dialog
 * appears only while that flag is unset and the current game level is exactly 5.
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.FabricUserActions;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.GameState;
import com.telnedex.utils.Global;
import com.telnedex.utils.TextViewFactory;

public class DialogRating extends MyDialog {

    public DialogRating(Activity activity) {
        super(activity);
        designLayout();
    }

    private void designLayout() {
        // DISK_HEIGHT is the unit for most paddings below, so spacing scales with the device.
        Dimension dim = Dimension.getInstance(activity);

        LinearLayout DIALOG_BOX_LAYOUT = getDIALOG_BOX_LAYOUT();
        DIALOG_BOX_LAYOUT.setPadding(0, 0, 0, dim.getDISK_HEIGHT() * 2);

        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DIALOG_BOX_LAYOUT);
        // Closing by an outside tap does not set the rating flag, so the prompt can appear again
        // later.
        setCanceledOnTouchOutside(true);

        LinearLayout close_LinearLayout = getDialogBoxHeader(activity);

        TextViewFactory textViewFactory = TextViewFactory.getInstance();
        ButtonFactory buttonFactory = ButtonFactory.getInstance();

        TextView menuTextView = textViewFactory.getMenuTextView(activity);
        menuTextView.setPadding(dim.getDISK_HEIGHT(), 0, dim.getDISK_HEIGHT(), dim.getDISK_HEIGHT()/2);
        menuTextView.setText(R.string.rateYourExperience);
        menuTextView.setGravity(Gravity.CENTER);

        LinearLayout instructionsSection = Global.getLinearRow(activity);
        instructionsSection.setPadding(0, 0,0, 0);
        instructionsSection.addView(menuTextView);

        LinearLayout spacer = new LinearLayout(activity);
        // The spacer has no children, so with wrap-content height it adds width only. The width is
        // two thirds of the screen width using integer division: for example, 1080 / 3 * 2 = 720
        // px.
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(dim.getWIDTH() / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        spacer.setLayoutParams(layoutParam);

        LinearLayout row = Global.getLinearRow(activity);
        row.setBackgroundResource(R.drawable.button_try_challenge);

        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // pad is a sixth of DISK_HEIGHT using integer division. For example, 50 gives 8, so the
        // row gets 48 px padding left and right and 8 px top and bottom.
        int pad = dim.getDISK_HEIGHT() / 6;
        row.setPadding(pad * 6, pad, pad * 6, pad);
        row.setGravity(Gravity.CENTER);
        row.setClickable(true);

        View img1 =  buttonFactory.getPlainStarButton(activity);
        View img2 =  buttonFactory.getPlainStarButton(activity);
        View img3 =  buttonFactory.getPlainStarButton(activity);
        View img4 =  buttonFactory.getPlainStarButton(activity);
        View img5 =  buttonFactory.getPlainStarButton(activity);
        row.addView(img1);
        row.addView(img2);
        row.addView(img3);
        row.addView(img4);
        row.addView(img5);

        // One listener serves the row and all five stars, so every star does the same thing and no
        // star count is recorded.
        View.OnClickListener onClickListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FabricUserActions.actionRateUsDialogClicked(activity);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telnedex.Activities"));
                activity.startActivity(goToMarket);

                // Storing this flag is what makes show() refuse to display the prompt again.
                new GameState(activity).setRatingClicked();
                dismiss();
            }
        };
        row.setOnClickListener(onClickListener);
        img1.setOnClickListener(onClickListener);
        img2.setOnClickListener(onClickListener);
        img3.setOnClickListener(onClickListener);
        img4.setOnClickListener(onClickListener);
        img5.setOnClickListener(onClickListener);


        // The children stack top to bottom in this order: the close header, the message, the
        // spacer and the star row.
        DIALOG_BOX_LAYOUT.addView(close_LinearLayout);
        DIALOG_BOX_LAYOUT.addView(instructionsSection);
        DIALOG_BOX_LAYOUT.addView(spacer);
        DIALOG_BOX_LAYOUT.addView(row);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogRating.this.dismiss();
            }
        });
    }

    /**
     * Builds the top row aligned to the end edge and holding the close button. A click on that
     * button dismisses the dialog only if it is showing.
     */
    private LinearLayout getDialogBoxHeader(Activity activity) {
        LinearLayout layout = Global.getLinearRow(activity);
        layout.setGravity(Gravity.END);
        layout.setPadding(0, (int) ScaleConversion.dipToPixels(activity,4), Dimension.getInstance(activity).getDISK_HEIGHT(), (int) ScaleConversion.dipToPixels(activity,3));

        TextViewFactory textViewFactory = TextViewFactory.getInstance();
        TextView menuTextView = textViewFactory.getMenuTextView(activity);
        menuTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuTextView.setPadding(Dimension.getInstance(activity).getDISK_HEIGHT() * 2, 0, 0, 0);
        menuTextView.setText(R.string.paused);
        menuTextView.setGravity(Gravity.CENTER);

        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        View closeButton = buttonFactory.getCloseButton(activity);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        layout.addView(closeButton);
        return layout;
    }

    @Override
    public void show() {
        GameState gameState = new GameState(activity);
        GameLevel gameLevel = GameLevel.getInstance();


        // Both conditions must hold. For example, at level 4 or 6, or after the store link was
        // used, the call does nothing.
        if (!gameState.isRatingClicked() && gameLevel.getGameLevel(activity) == 5 ) {
            super.show();
        }
    }
}
