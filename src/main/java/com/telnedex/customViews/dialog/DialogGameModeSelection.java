/*
 * Builds a dialog that lets the player pick a beginner or expert game mode with two radio buttons
 * and stores the pick when the save button is pressed. The constructor runs designLayout once. It
 * preselects the option that GameMode currently reports. A checked-change listener shows the
 * checked option at full menu text size and the other at three quarters of that size. Saving
 * writes the mode through GameMode, logs the choice, dismisses the dialog and then passes control
 * to the subclass through save().
 */
package com.telnedex.customViews.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.FabricUserActions;
import com.telnedex.utils.FontHandler;
import com.telnedex.utils.GameMode;
import com.telnedex.utils.Global;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;

/**
 * Subclasses only supply save(), which runs after the chosen mode is stored and the dialog is
 * gone.
 */
public abstract class DialogGameModeSelection extends MyDialog {

    protected DialogGameModeSelection(Activity activity) {
        super(activity);
        designLayout();
    }

    private void designLayout() {

        LinearLayout DIALOG_BOX_LAYOUT = getDIALOG_BOX_LAYOUT();
        final Dimension dimension = Dimension.getInstance(activity);

        //**1. setting parent layout specification
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before this call because Android rejects window feature
        // requests once content has been added.
        setContentView(DIALOG_BOX_LAYOUT);
        // Tapping outside cancels the dialog without saving, so the stored mode stays as it was.
        setCanceledOnTouchOutside(true);

        //**2. radio group holding the mode options
        final RadioGroup radioGroup = new RadioGroup(activity);
        radioGroup.setLayoutParams(LayoutParamsFactory.getFullWidthPram());
        radioGroup.setPadding(0, 0, 0, 0);

        /**
         * First Radio Button
         */
        final RadioButton beginnerButton = new RadioButton(activity);
        beginnerButton.setTypeface(FontHandler.getInstance(activity).getTitleFont());
        beginnerButton.setShadowLayer(Global.constant.RADIUS, Global.constant.DX, Global.constant.DY, Global.constant.SHADOW);
        beginnerButton.setText(R.string.beginner_message);
        // Unchecked options start at 0.75 of the menu text size, converted from pixels to sp. For
        // example, a 40 px menu size gives 30 px here, and the checked option is raised to the
        // full 40 px later.
        beginnerButton.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dimension.getMenuTextSize() * 0.75)));
        beginnerButton.setLayoutParams(LayoutParamsFactory.getFullWidthPram());
        // The ids are what both the change listener and the save handler compare against to tell
        // which option is checked.
        beginnerButton.setId(R.id.beginner_id);

        /**
         * Second Radio Button
         */
        final RadioButton expertButton = new RadioButton(activity);
        expertButton.setTypeface(FontHandler.getInstance(activity).getTitleFont());
        expertButton.setShadowLayer(Global.constant.RADIUS, Global.constant.DX, Global.constant.DY, Global.constant.SHADOW);
        expertButton.setText(R.string.expert_message);
        expertButton.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dimension.getMenuTextSize() * 0.75)));
        expertButton.setLayoutParams(LayoutParamsFactory.getFullWidthPram());
        expertButton.setId(R.id.expert_id);


        radioGroup.addView(beginnerButton);
        radioGroup.addView(expertButton);

        //=================handling events of radio button===================//
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // Swaps the sizes so that only the checked option is large. setChecked on a button
            // that is already checked does nothing, so this call does not fire the listener again.
            if (checkedId == R.id.beginner_id) {
                beginnerButton.setChecked(true);
                beginnerButton.setTextSize(ScaleConversion.pixelsToSp(activity, (float) dimension.getMenuTextSize()));
                expertButton.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dimension.getMenuTextSize() * 0.75)));
            } else if (checkedId == R.id.expert_id) {
                expertButton.setChecked(true);
                expertButton.setTextSize(ScaleConversion.pixelsToSp(activity, (float) dimension.getMenuTextSize()));
                beginnerButton.setTextSize(ScaleConversion.pixelsToSp(activity, (float) (dimension.getMenuTextSize() * 0.75)));
            }

        });

        //***3. check game mode***//
        if (GameMode.getInstance().isModeBeginner(activity)) {
            // The listener is already attached, so checking a button here also runs it. The
            // explicit size set here repeats what the listener applies.
            beginnerButton.setChecked(true);
            beginnerButton.setTextSize(ScaleConversion.pixelsToSp(activity, (float) dimension.getMenuTextSize()));
        } else {
            expertButton.setChecked(true);
            expertButton.setTextSize(ScaleConversion.pixelsToSp(activity, (float) dimension.getMenuTextSize()));
        }



        LinearLayout modeColumn = Global.getLinearRow(activity);
        modeColumn.setOrientation(LinearLayout.VERTICAL);
        // The column is padded by twice the disk height on both sides, which keeps the options
        // clear of the dialog edges.
        modeColumn.setPadding(dimension.getDISK_HEIGHT() * 2, 0, dimension.getDISK_HEIGHT() * 2, 0);
        modeColumn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView menuTextView = TextViewFactory.getInstance().getMenuTextView(activity);
        menuTextView.setLayoutParams(LayoutParamsFactory.getFullWidthPram());
        menuTextView.setPadding(dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT(), dimension.getDISK_HEIGHT(), 0);
        menuTextView.setText(R.string.select_mode);
        menuTextView.setGravity(Gravity.CENTER);

        Button menuButton = ButtonFactory.getInstance().getMenuButton(activity,5);
        menuButton.setBackgroundResource(R.drawable.wood_button);
        menuButton.setText(R.string.save);
        menuButton.setGravity(Gravity.CENTER);

        modeColumn.addView(menuTextView);
        modeColumn.addView(radioGroup);
        modeColumn.addView(menuButton);

        DIALOG_BOX_LAYOUT.addView(modeColumn);

        // **10. adding click listener to all the button on this dialog

        menuButton.setOnClickListener(view -> {
            SoundControl.getInstance().click(activity);
            // Returns -1 when nothing is checked. In that case neither branch runs and the mode is
            // left unchanged, but dismiss and save still happen.
            int id = radioGroup.getCheckedRadioButtonId();
            if (id == R.id.beginner_id) {
                FabricUserActions.actionBeginnerModeClicked(activity);
                GameMode.getInstance().setModeBeginner(activity);
            } else if (id == R.id.expert_id) {
                FabricUserActions.actionExportModeClicked(activity);
                GameMode.getInstance().setModeExpert(activity);
            }
            // The dialog is dismissed before save() so the subclass acts once it is off screen.
            dismiss();
            save();
        });

        add_add(DIALOG_BOX_LAYOUT, activity);
    }

    /**
     * Called once per save click, after the mode has been stored (or left unchanged when no option
     * is checked).
     */
    public abstract void save();

}
