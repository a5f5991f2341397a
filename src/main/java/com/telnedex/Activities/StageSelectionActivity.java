/*
 * Builds the stage-selection screen in code and routes the player from it. onCreate gets the
 * shared helpers. designLayout then assembles a header, a title, a game-mode row and two stage
 * tiles into one root RelativeLayout, which becomes the content view. Tapping the mode row opens a
 * dialog whose save callback rewrites the mode label. Tapping a tile stores the chosen stage in
 * GameLevel and opens level selection, and the second tile is gated by an unlock check. Back goes
 * to the home screen with a slide animation.
 */
package com.telnedex.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.customViews.dialog.DialogGameModeSelection;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.FabricUserActions;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.GameMode;
import com.telnedex.utils.Global;
import com.telnedex.utils.HeaderFactory;
import com.telnedex.utils.LayoutFactory;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;
import com.telnedex.utils.ToastManager;

public class StageSelectionActivity extends Activity {
    private Dimension dimension;
    /**
     * Created in createGameModeSelectionLayout and written by setGameMode, so setGameMode must not
     * run before designLayout has built the row.
     */
    private TextView gameModeTextView;
    private DialogGameModeSelection dialogGameModeSelection;
    private RelativeLayout relativeLayout;
    private SoundControl soundControl;
    private ButtonFactory buttonFactory;
    private TextViewFactory textViewFactory;

    /**
     * The settings button and the label share one listener, so a tap on either plays the click
     * sound and opens the mode dialog.
     */
    private LinearLayout createGameModeSelectionLayout() {
        gameModeTextView = textViewFactory.getTitleTextView2(this);
        // Only the left inset is converted from dp: 5 dp is 10 px at density 2.0, truncated by the
        // int cast. The bottom inset of 10 is passed as raw pixels.
        gameModeTextView.setPadding(
                (int) ScaleConversion.dipToPixels(this, 5),
                0,
                0,
                10
        );

        View.OnClickListener buttonSelectListener = view -> {
            soundControl.click(StageSelectionActivity.this);
            dialogGameModeSelection.show();
        };

        LinearLayout gameModeRow = Global.getLinearRow(this);
        gameModeRow.setPadding(0, 0, 0, (int) ScaleConversion.dipToPixels(this, 2));
        View settingsButton = buttonFactory.getSettingsButton(this);
        gameModeRow.addView(settingsButton);
        gameModeRow.addView(gameModeTextView);
        
        gameModeTextView.setOnClickListener(buttonSelectListener);
        settingsButton.setOnClickListener(buttonSelectListener);
        
        return gameModeRow;
    }

    private TextView createSelectStageTextView() {
        TextView selectStageTextView = textViewFactory.getTitleTextView(this);
        selectStageTextView.setText(R.string.select_stage);
        selectStageTextView.setPadding(0, 0, 0, 0);
        return selectStageTextView;
    }

    /**
     * The right padding is the gap between the two tiles. On a 1920 px wide display the stage
     * button width is 600, so the gap is 150 px. Listeners stay on the inner layout, so taps on
     * this padding do nothing.
     */
    private LinearLayout createStageWrapper(LinearLayout stageLayout) {
        LinearLayout stageLayout1Wrapper = new LinearLayout(this);
        stageLayout1Wrapper.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
        stageLayout1Wrapper.setPadding(0, 0, dimension.getStageButtonWidth() / 4, 0);
        stageLayout1Wrapper.addView(stageLayout);
        return stageLayout1Wrapper;
    }

    private LinearLayout createStagesLayout() {
        LinearLayout linearLayoutHorizontal = Global.getLinearRow(this);
        // The top padding is one disk height, for example 67 px on a 1080 px tall display, and it
        // separates the tiles from the mode row.
        linearLayoutHorizontal.setPadding(0, dimension.getDISK_HEIGHT(), 0, 0);
        LayoutFactory layoutFactory = new LayoutFactory();
        LinearLayout stageLayout1 = layoutFactory.getStageLayout(this, 0);
        LinearLayout stageLayout2 = layoutFactory.getStageLayout(this, 1);
        linearLayoutHorizontal.addView(createStageWrapper(stageLayout1));
        linearLayoutHorizontal.addView(stageLayout2);

        setupStageClickListeners(stageLayout1, stageLayout2);
        return linearLayoutHorizontal;
    }

    /**
     * Children are added in display order: title, mode row, stages. setGameMode runs last because
     * it needs gameModeTextView, which exists only once createGameModeSelectionLayout has run.
     */
    private void designLayout() {
        ViewGroup innerLayout = Global.getHorizontalLayout(this);
        LinearLayout home = HeaderFactory.getInstance().getHomeHeader(this);
        TextView selectStageTextView = createSelectStageTextView();
        LinearLayout gameModeLayout = createGameModeSelectionLayout();
        LinearLayout linearLayoutHorizontal = createStagesLayout();

        innerLayout.addView(selectStageTextView);
        innerLayout.addView(gameModeLayout);
        innerLayout.addView(linearLayoutHorizontal);
        // The root is kept in a field because onCreate passes it to setContentView after this
        // method returns.
        relativeLayout = Global.getBackgroundLayout2(this);
        relativeLayout.addView(home, LayoutParamsFactory.getTopLayoutParams());
        relativeLayout.addView(innerLayout, LayoutParamsFactory.getBelowLayoutParams());
        setGameMode();
    }

    private void initializeComponents() {
        dimension = Dimension.getInstance(this);
        buttonFactory = ButtonFactory.getInstance();
        textViewFactory = TextViewFactory.getInstance();
        soundControl = SoundControl.getInstance();
        // The dialog's save() hook refreshes the mode label, so the row shows the mode picked in
        // the dialog.
        dialogGameModeSelection = new DialogGameModeSelection(this) {
            @Override
            public void save() {
                setGameMode();
            }
        };
    }

    /**
     * Any mode that GameMode does not report as beginner is shown as expert. The label and name
     * strings are joined with no separator added here.
     */
    private void setGameMode() {
        String modeName;
        String modeLabel;
        if (GameMode.getInstance().isModeBeginner(StageSelectionActivity.this)) {
            modeName = getResources().getString(R.string.beginner);
        } else {
            modeName = getResources().getString(R.string.expert);
        }
        modeLabel = getResources().getString(R.string.mode);
        gameModeTextView.setText(modeLabel + modeName);
    }

    private void setupStageClickListeners(LinearLayout stageLayout1, LinearLayout stageLayout2) {
        // The stage is stored in GameLevel before navigation starts, and the click sound plays
        // after it.
        stageLayout1.setOnClickListener(v -> {
            GameLevel.getInstance().setGameStageGeneral(StageSelectionActivity.this);
            ActivityNavigator.getInstance().levelSelection(StageSelectionActivity.this);
            soundControl.click(StageSelectionActivity.this);
        });

        stageLayout2.setOnClickListener(v -> {
            // While the challenge stage is locked, no navigation happens; a toast formats
            // stage2Message with the unlock count.
            if (GameLevel.getInstance().isStageChallengeUnlocked(StageSelectionActivity.this)) {
                // On the unlocked path the tap is recorded with the source tag "StageSelection".
                // The challenge stage is then stored and level selection opens, as for the first
                // tile.
                FabricUserActions.actionChallengeClicked(StageSelectionActivity.this, "StageSelection");
                GameLevel.getInstance().setGameStageChallenge(StageSelectionActivity.this);
                ActivityNavigator.getInstance().levelSelection(StageSelectionActivity.this);
                soundControl.click(StageSelectionActivity.this);
            } else {
                String message = getResources().getString(R.string.stage2Message,
                        Global.constant.CHALLENGE_UNLOCK_COUNT);
                ToastManager.getInstance().show(StageSelectionActivity.this, message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initializeComponents must come before designLayout, which uses the factories, Dimension
        // and the dialog. setContentView needs relativeLayout, which designLayout assigns.
        super.onCreate(savedInstanceState);
        Global.initialiseFabric(this);
        initializeComponents();
        designLayout();
        setContentView(relativeLayout);
        Global.addAddSmall(relativeLayout, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event still goes to super afterwards, so the platform's own back-key handling also
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.getInstance().home(StageSelectionActivity.this);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }
}
