/*
 * Runs one level of a disk-and-three-pole puzzle, building the whole screen in code: a header with
 * the move counter, level and mode text and action buttons, a body with three poles and their
 * disks, a footer with pole labels, and a banner ad. Swipe gestures on a full-screen layer are
 * passed to GameHelper, whose overridden callbacks report moves running out, a solved level,
 * counter changes and instruction updates back to this activity. onCreate must call
 * setGlobalVariables before initialiseSwipeGesture and designLayout, because the layout code reads
 * the helpers, dimensions and dialogs created there. Rewarded and interstitial ads share flags
 * such as mRewardedAd, isRewardedAdLoading, isWaitingForRewardedAd,
 * shouldShowInterstitialOnFailure and loadNextLevel, which are read and written by ad load
 * callbacks, a polling handler and dialog listeners. Each lifecycle call and activity result is
 * also forwarded to the Facebook UiLifecycleHelper.
 */
package com.telnedex.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.OnSwipeTouchListener;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.customViews.dialog.DialogAllLevelsFinished;
import com.telnedex.customViews.dialog.DialogCounterFinished;
import com.telnedex.customViews.dialog.DialogGameModeSelection;
import com.telnedex.customViews.dialog.DialogLevelSolved;
import com.telnedex.customViews.dialog.DialogPause;
import com.telnedex.customViews.dialog.DialogRating;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.AdManager;
import com.telnedex.utils.AnimationFactory;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.FabricUserActions;
import com.telnedex.utils.FacebookHelper;
import com.telnedex.utils.GameHelper;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.GameMode;
import com.telnedex.utils.GameState;
import com.telnedex.utils.Global;
import com.telnedex.utils.InstructionHelper;
import com.telnedex.utils.LayoutFactory;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;
import com.telnedex.utils.ToastManager;
import com.telnedex.utils.TweetHelper;

/**
 * Restart, settings save and next-level paths never reset the views in place; they mark gameState
 * finished and then hand over to ActivityNavigator.
 */
public class GameActivity extends Activity
{
    /**
     * Root view built by designLayout and passed to setContentView; initialize_instructions adds
     * the instruction image to it later, so it must exist before initializeGameState runs.
     */
    private RelativeLayout relativeLayout;
    private TextViewFactory textViewFactory;
    private LayoutFactory layoutFactory;
    /**
     * Assigned only in createCounterLayout, so setCounterText must not run before getHeader has
     * built the header.
     */
    private TextView counter;
    private GameHelper gameHelper;
    private GameLevel gameLevelHelper;
    private Dimension dimension;
    private GameState gameState;

    private InstructionHelper instructionHelper;
    ActivityNavigator activityNavigator;

    private OnSwipeTouchListener onSwipeTouchListener;
    private Activity activity;

    /**
     * Read from GameLevel in setGlobalVariables and used as the disk count: it sets the number of
     * disks added in createPoleGroupLayout, the pole heights in animatePoles and the footer strip
     * height.
     */
    private int gameDiskHeight;                                     //this is the level of the game just created
    /**
     * Read by the interstitial dismiss and show-failure callbacks: true opens the next game
     * screen, false requests a fresh interstitial and stays here. Only the level-solved
     * loadNextLevel path sets it true; the failure and fallback paths set it false.
     */
    boolean loadNextLevel=true;

    private GameMode gameMode;
    /**
     * Level number shown in the header; levelsCompleted increments it locally before deciding
     * between the all-levels dialog and the next game screen.
     */
    private int gameLevel;

    private DialogPause dialogPause;
    private SoundControl soundControl;

    /**
     * Stays null until a load in requestNewInterstitial succeeds and is set back to null when the
     * ad is dismissed or fails to show, so every path checks it before showing.
     */
    InterstitialAd mInterstitialAd;
    private Button soundButton;

    private DialogGameModeSelection dialogGameModeSelection;
    private DialogCounterFinished dialogCounterFinished;

    private ImageView instructionImage;

    private UiLifecycleHelper uiHelper;
    /**
     * Created as a field initializer so it already exists when onCreate passes it to the
     * UiLifecycleHelper constructor.
     */
    private final Session.StatusCallback callback = new Session.StatusCallback()
    {
        @Override
        public void call(Session session, SessionState state, Exception exception)
        {
            onSessionStateChange(session, state, exception);
        }
    };


    /**
     * Pole 1 gets the long target, pole 2 the medium and pole 3 the short one, each as the second
     * and fourth arguments of AnimationFactory.getAnimationNoDelay. Example with row width 100 and
     * padding 10: long 245, medium 45, short 145.
     */
    private void animatePoles(LinearLayout poleLayout1, LinearLayout poleLayout2, LinearLayout poleLayout3)
    {
        float halfRowWidth = dimension.getDISK_ROW_WIDTH() / 2;
        float halfRowPadding = dimension.getDISK_ROW_PADDING() / 2;

        float longPoleLocation = 5 * halfRowWidth - halfRowPadding;
        float mediumPoleLocation = halfRowWidth - halfRowPadding;
        float shortPoleLocation = 3 * halfRowWidth - halfRowPadding;

        // Example heights with disk height 20, 4 disks and pole height 30: stack 20*4+2 = 82, so
        // long 82+60 = 142, medium 82+30 = 112 and short stays 82.
        int TowerPoleHeight = dimension.getTowerPoleHeight(gameDiskHeight);
        int stackHeight = dimension.getDISK_HEIGHT1(gameDiskHeight) * gameDiskHeight + 2;

        float longPoleHeight = (stackHeight + 2 * TowerPoleHeight);
        float mediumPoleHeight = (stackHeight + TowerPoleHeight);
        float shortPoleHeight = (stackHeight);

        Animation longPoleAnimation = AnimationFactory.getAnimationNoDelay(0,longPoleLocation,0,longPoleHeight);
        Animation mediumPoleAnimation = AnimationFactory.getAnimationNoDelay(0,mediumPoleLocation,0,mediumPoleHeight);
        Animation shortPoleAnimation = AnimationFactory.getAnimationNoDelay(0,shortPoleLocation,0,shortPoleHeight);

        poleLayout1.startAnimation(longPoleAnimation);
        poleLayout2.startAnimation(mediumPoleAnimation);
        poleLayout3.startAnimation(shortPoleAnimation);
    }

    /**
     * Builds the right third of the header. A single listener serves all buttons and dispatches on
     * view id, so each button needs its id set before it is clicked. The settings button and
     * dialogGameModeSelection are created only in the general stage, and undo only in beginner
     * mode of the general stage.
     */
    private LinearLayout createActionOptionsLayout()
    {
        LinearLayout actionOptionsLayout = new LinearLayout(activity);

        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        Button pause = buttonFactory.getPauseButton(activity);
        pause.setId(R.id.pause_id);
        pause.setGravity(Gravity.BOTTOM);

        Button refresh = buttonFactory.getUndoButton(activity);
        refresh.setId(R.id.refresh_id);
        refresh.setGravity(Gravity.BOTTOM);

        soundButton = buttonFactory.getSoundButton2(activity);
        soundButton.setId(R.id.sound_id);
        soundButton.setGravity(Gravity.BOTTOM);

        //handles clicks on all header buttons
        View.OnClickListener onClickListener = view -> {
            int id = view.getId();
            if (id == R.id.refresh_id) {
                FabricUserActions.actionUndoMove(activity);
                gameHelper.undoMoves();
            } else if (id == R.id.pause_id) {
                // Showing only when not already visible keeps a second tap from calling show on an
                // open dialog.
                if (!dialogPause.isShowing())
                    dialogPause.show();
                FabricUserActions.actionPause(activity);
                soundControl.click(activity);
            } else if (id == R.id.sound_id) {
                soundSetting();
                soundControl.click(activity);
            } else if (id == R.id.setting_id) {
                // Non-null here because the settings button carrying this id is only created in
                // the same branch that creates dialogGameModeSelection.
                dialogGameModeSelection.show();
                FabricUserActions.actionSettingsClicked(activity, "Game");
            }
        };

        refresh.setOnClickListener(onClickListener);
        pause.setOnClickListener(onClickListener);
        soundButton.setOnClickListener(onClickListener);

        // One third of the screen width; the counter and game mode parts take the other two thirds
        // of the header.
        actionOptionsLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH()/3, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionOptionsLayout.setPadding(0,0,dimension.getDISK_HEIGHT(),0);
        actionOptionsLayout.setGravity(Gravity.END);

        //Set up game mode options to change the game mode
        Button settings;
        // The same stage check guards both the settings button and its dialog, so in other stages
        // neither exists.
        if (gameLevelHelper.isGameStageGeneral(activity))
        {
            settings = buttonFactory.getSettingsButton2(activity);
            settings.setId(R.id.setting_id);
            settings.setGravity(Gravity.BOTTOM);
            settings.setOnClickListener(onClickListener);

            //Callback invoked when the game mode selection is saved
            dialogGameModeSelection = new DialogGameModeSelection(this)
            {
                @Override
                public void save()
                {
                    // Sets the same finished flag that createPoleGroupLayout checks, together with
                    // the general stage, before pushing disks back to the first row.
                    gameState.setGameFinished();
                    ActivityNavigator.getInstance().gameActivityRefresh(GameActivity.this.activity);
                }
            };

            actionOptionsLayout.addView(settings);
        }

        actionOptionsLayout.addView(pause);
        actionOptionsLayout.addView(soundButton);

        //Only Beginner mode has refresh button
        if (gameMode.isModeBeginner(this) && gameLevelHelper.isGameStageGeneral(this))
            actionOptionsLayout.addView(refresh);

        return actionOptionsLayout;
    }

    /**
     * Horizontal, centred row whose height is the space left between header and footer; it only
     * wraps the pole group.
     */
    private LinearLayout createBodyLayout(int LEVELS_COMPLETED_HEIGHT)
    {
        LinearLayout bodyLayout = new LinearLayout(activity);
        bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout.setGravity(Gravity.CENTER);

        //------------ 3:DESIGN LEVELS COMPLETED PART -------------------------//
        ViewGroup.LayoutParams bLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LEVELS_COMPLETED_HEIGHT);
        bodyLayout.setLayoutParams(bLayoutParams);

        LinearLayout linearLayout2 = createPoleGroupLayout(LEVELS_COMPLETED_HEIGHT);
        bodyLayout.addView(linearLayout2);

        return bodyLayout;
    }

    /**
     * Left third of the header; this is where the counter field gets its view, with a left padding
     * of half a disk height.
     */
    private LinearLayout createCounterLayout()
    {
        counter = textViewFactory.getMenuTextView(activity);
        counter.setPadding(dimension.getDISK_HEIGHT()/2, 0, 0, 0);
        counter.setGravity(Gravity.START);
        counter.setWidth(dimension.getWIDTH() / 3);

        LinearLayout counterLayout = new LinearLayout(activity);
        counterLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        counterLayout.setPadding(0, 0, dimension.getDISK_HEIGHT(), 0);
        counterLayout.setGravity(Gravity.START);
        counterLayout.setOrientation(LinearLayout.HORIZONTAL);
        counterLayout.addView(counter);

        return counterLayout;
    }

    /**
     * Vertical footer holding the pole labels over a wood-coloured strip whose height comes from
     * Global.getFooterHeight(gameDiskHeight) in dp, converted to pixels.
     */
    private LinearLayout createFooterLayout() {

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        linearLayout.setBackgroundColor(Color.MAGENTA);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        // designLayout anchors the body above this view by its id, so the id must be set before
        // that anchor is built.
        linearLayout.setId(R.id.id10);
        LinearLayout linearLayout2 = getFooterLayout();
        View view = Global.getLinearRow(this);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)ScaleConversion.dipToPixels(activity, Global.getFooterHeight(gameDiskHeight))));
        view.setBackgroundColor(Global.getColor(this, R.color.woodBorder));
        linearLayout.addView(linearLayout2);
        linearLayout.addView(view);

        return linearLayout;
    }


    /**
     * Middle third of the header: the level line on top and the game mode line below it.
     */
    private LinearLayout createGameModeLayout()
    {
        TextView gameModeText = textViewFactory.getMenuTextView(activity);
        gameModeText.setPadding(0, 0, 0, (int)ScaleConversion.dipToPixels(activity, 4));
        gameModeText.setGravity(Gravity.CENTER);
        gameModeText.setWidth(dimension.getWIDTH() / 3);
        // Mode text is drawn at two thirds of the menu text size: a menu size of 30 pixels gives
        // 20 pixels, converted to sp.
        gameModeText.setTextSize(ScaleConversion.pixelsToSp (activity, (float) (dimension.getMenuTextSize() / 1.5)));
        gameModeText.setText(gameMode.getGameModeStr(this));


        TextView levelsCompletedText = textViewFactory.getMenuTextView(activity);
        levelsCompletedText.setPadding(0, 0, 0, 0);
        levelsCompletedText.setWidth(dimension.getWIDTH() / 3);
        levelsCompletedText.setGravity(Gravity.CENTER);
        // Concatenates the level string resource with the number, e.g. the resource text followed
        // by 7 for level 7.
        levelsCompletedText.setText(getResources().getString(R.string.level) + gameLevel);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(levelsCompletedText);
        linearLayout.addView(gameModeText);

        return linearLayout;
    }

    private String createLevelCompletionMessage (int level, int userMoves)
    {
        String pre_message = "I completed stage ";
        String mid_message = " with ";
        String post_message = " moves! Hurray!";
        return pre_message + level + mid_message + userMoves + post_message;
    }

    /**
     * The row is three disk rows wide and as tall as the body. The three poles are added before
     * any disk so they come first in child order. Disks are then added from index gameDiskHeight-1
     * down to 0, and animatePoles starts last, once every child is in place.
     */
    private LinearLayout createPoleGroupLayout(int LEVELS_COMPLETED_HEIGHT)
    {
        //create pole objects
        LinearLayout pole1 = layoutFactory.getPoleLayout(this, gameDiskHeight);
        LinearLayout pole2 = layoutFactory.getPoleLayout(this, gameDiskHeight);
        LinearLayout pole3 = layoutFactory.getPoleLayout(this, gameDiskHeight);

        LinearLayout poleGroupLayout = layoutFactory.getDiskRowLayout(this);
        ViewGroup.LayoutParams gameLayoutParams = new ViewGroup.LayoutParams(dimension.getDISK_ROW_WIDTH() * 3, LEVELS_COMPLETED_HEIGHT);
        poleGroupLayout.setLayoutParams(gameLayoutParams);


        //Add poles to the group layout
        poleGroupLayout.addView(pole1);
        poleGroupLayout.addView(pole2);
        poleGroupLayout.addView(pole3);


        //Get a disk from the stack and add on each pole

        //If the game has finished in the general stage, push the disks back to the first row
        int diskIndex = 0;
        for (int it=gameDiskHeight-1; it>= 0; it--) {
            poleGroupLayout.addView(gameHelper.getDisk(it));

            if (gameState.isGameFinished() && gameLevelHelper.isGameStageGeneral(this)) {
                gameHelper.pushDiskToFirstRow(diskIndex);
                diskIndex++;
            }
        }

        animatePoles (pole1, pole2, pole3);
        return poleGroupLayout;
    }

    /**
     * Success path for a shown rewarded ad: grants moves, closes the counter dialog and starts
     * loading the next rewarded ad.
     */
    private AdManager.RewardedAdCallback createRewardedAdSuccessCallback() {
        return new AdManager.RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem item) {
                // Give promised reward
                giveAdditionalMoves();
                // Cleared before dismiss because the counter dialog's dismiss listener reads this
                // flag and would otherwise show an interstitial right after the reward.
                shouldShowInterstitialOnFailure = false;
                dialogCounterFinished.dismiss();
                // Reset and preload next ad
                mRewardedAd = null;
                // Reset proactive preload flag so we can preload again
                hasProactivelyPreloaded = false;
                // Works only because mRewardedAd was set to null first; initialiseRewardedAd
                // returns early while an ad is held.
                initialiseRewardedAd();
            }

            @Override
            public void onAdNotReady() {
                // Reached when AdManager reports the ad it was handed as not ready; the user only
                // gets the loading toast.
                Log.w(TAG, "Rewarded ad reported not ready even though it was non-null");
                ToastManager.getInstance().show(GameActivity.this, AD_LOADING_MESSAGE);
            }
        };
    }

    /**
     * Children are added to the RelativeLayout in drawing order: footer, body, swipe layer,
     * header, banner. The footer comes first so the body can be anchored above its id. The
     * full-size swipe layer comes after the body so it lies over the poles and takes the touches,
     * and the header comes after the swipe layer so its buttons sit above it and still get clicks.
     */
    private void designLayout()
    {
        int HEIGHT = dimension.getHEIGHT();
        int DISK_HEIGHT = dimension.getDISK_HEIGHT();


        //------------ 1:DESIGN ACTION OPTIONS -------------------------//
        //      1)Soundcontrol
        //      2)Undo
        //      3)PauseGame

        int ACTION_OPTIONS_HEIGHT = DISK_HEIGHT;

        //------------Create basic layouts-------------------------//
        relativeLayout = Global.getBackgroundLayout2(activity);

        //------------ 5:DESIGN FOOTER -------------------------//
        LinearLayout linearLayout = createFooterLayout();
        relativeLayout.addView(linearLayout, LayoutParamsFactory.getBottomLayoutParams());


        // Body height is the screen height minus three disk heights, e.g. 1000 - 3*50 = 850
        // pixels.
        int LEVELS_COMPLETED_HEIGHT = HEIGHT - 3 * ACTION_OPTIONS_HEIGHT;

        //------------ 3:DESIGN LEVELS COMPLETED PART -------------------------//
        LinearLayout bodyLayout = createBodyLayout(LEVELS_COMPLETED_HEIGHT);
        relativeLayout.addView(bodyLayout, LayoutParamsFactory.getAboveLayoutParams(linearLayout.getId()));


        //------------ 4:DESIGN SWIPING LAYER -------------------------//
        LinearLayout swipeLayer = getSwipeLayer();
        relativeLayout.addView(swipeLayer);

        //------------ 2:DESIGN ACTION OPTIONS -------------------------//
        LinearLayout actionOptionsLayout = getHeader();
        relativeLayout.addView(actionOptionsLayout, LayoutParamsFactory.getAlignParentTopLayoutParams());

        // Add banner ad at the bottom
        AdView adView = AdManager.getInstance().createCompactBannerAd(this);
        // Added after the footer with the same bottom params, so the banner is drawn on top of the
        // footer.
        relativeLayout.addView(adView, LayoutParamsFactory.getBottomLayoutParams());
        bannerAdView = adView;

        // Runs after every view is built because it may add the instruction image to
        // relativeLayout; setCounterText(true) then shows the max-moves toast outside beginner
        // general play.
        initializeGameState();
        setCounterText(true);
    }

    /**
     * Left padding centres the three labels under the poles: width 1080 with row width 300 gives
     * (1080 - 900) / 2 = 90 pixels. Each label is one disk row wide. The outer centred layout is
     * returned, not the inner label row.
     */
    private LinearLayout getFooterLayout()
    {
        int VIEW_SPACE = (dimension.getWIDTH() - 3 * dimension.getDISK_ROW_WIDTH()) / 2;
        LinearLayout poleInstructionLayout = new LinearLayout(this);
        poleInstructionLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        poleInstructionLayout.setOrientation(LinearLayout.HORIZONTAL);
        poleInstructionLayout.setGravity(Gravity.TOP);
        poleInstructionLayout.setBackgroundResource(R.drawable.footer_image);
        poleInstructionLayout.setPadding(VIEW_SPACE,(int)ScaleConversion.dipToPixels(this, 1),0,0);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.footer_image);
        linearLayout.setPadding(0,(int)ScaleConversion.dipToPixels(this, 1),0,0);
        linearLayout.addView(poleInstructionLayout);

        ViewGroup.LayoutParams sourceTextViewLayoutParams = new ViewGroup.LayoutParams(dimension.getDISK_ROW_WIDTH(), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView source = textViewFactory.getInstructionTextView(this);
        source.setGravity(Gravity.CENTER);
        source.setLayoutParams(sourceTextViewLayoutParams);
        source.setText(getResources().getText(R.string.source));

        TextView temporary = textViewFactory.getInstructionTextView(this);
        temporary.setGravity(Gravity.CENTER);
        temporary.setLayoutParams(sourceTextViewLayoutParams);
        temporary.setText(getResources().getText(R.string.temporary));

        TextView destination = textViewFactory.getInstructionTextView(this);
        destination.setGravity(Gravity.CENTER);
        destination.setLayoutParams(sourceTextViewLayoutParams);
        destination.setText(getResources().getText(R.string.destination));

        poleInstructionLayout.addView(source);
        poleInstructionLayout.addView(temporary);
        poleInstructionLayout.addView(destination);

        return linearLayout;
    }

    /**
     * Children are added left to right as counter, game mode and action buttons, each one third of
     * the screen wide.
     */
    private LinearLayout getHeader() {

        LinearLayout headerLayout = Global.getLinearRow(activity);
        headerLayout.setGravity(Gravity.TOP);

        LinearLayout counterLayout = createCounterLayout();
        LinearLayout gameModeLayout = createGameModeLayout();
        LinearLayout actionOptionsLayout = createActionOptionsLayout();

        //Add counters to header layout
        headerLayout.addView(counterLayout);
        headerLayout.addView(gameModeLayout);

        //Add action options to header layout
        headerLayout.addView(actionOptionsLayout);

        return headerLayout;
    }
    /**
     * Full-size layer carrying the swipe listener; it relies on initialiseSwipeGesture having run
     * first, since the listener is read when this layer is built.
     */
    private LinearLayout getSwipeLayer()
    {
        LinearLayout swipeLayer = new LinearLayout(activity);
        swipeLayer.setOrientation(LinearLayout.HORIZONTAL);
        swipeLayer.setGravity(Gravity.CENTER);
        swipeLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLayer.setOnTouchListener(onSwipeTouchListener);

        return swipeLayer;
    }

    /**
     * Passes EXTRA_MOVES (3) to GameHelper, shows a toast formatted with the same number and
     * refreshes the counter without the max-moves toast.
     */
    private void giveAdditionalMoves() {
        gameHelper.setMaxAvailableMoves(EXTRA_MOVES);
        ToastManager.getInstance().show(this,getResources().getString(R.string.extraMovesAddedMessage, EXTRA_MOVES));
        setCounterText(false);
    }

    /**
     * Both branches grant the extra moves and close the counter dialog. With an interstitial
     * loaded, loadNextLevel is set false so closing the ad requests a new one instead of leaving
     * the level, and the failure flag is cleared first so the dismiss listener does not show a
     * second interstitial.
     */
    private void handleInterstitialFallback() {
        if (mInterstitialAd != null) {
            loadNextLevel = false;
            shouldShowInterstitialOnFailure = false;
            showInterstitial();
            FabricUserActions.actionInterstitialAd(activity);
            giveAdditionalMoves();
            dialogCounterFinished.dismiss();
        } else {
            // No interstitial to fall back to; just give moves and close dialog
            giveAdditionalMoves();
            dialogCounterFinished.dismiss();
        }
    }

    /**
     * Interstitial loading is delegated entirely to requestNewInterstitial.
     */
    private void initialiseInterstitialAd()
    {
        requestNewInterstitial();
    }

    /**
     * Starts at most one rewarded load at a time. A failed load is retried up to
     * MAX_REWARDED_AD_RETRIES times, after 1000 ms for network errors and 2000 ms otherwise, while
     * NO_FILL and INVALID_REQUEST are not retried.
     */
    private void initialiseRewardedAd() {
        // If ad already loaded, don't reload - just use it
        if (mRewardedAd != null) {
            Log.d(TAG, "Rewarded ad already loaded, skipping reload");
            // A held ad means any earlier retry sequence is over, so the count is cleared.
            rewardedAdRetryCount = 0; // Reset retry count since ad is loaded
            return;
        }
        
        // Check if ad is already loading - don't start a duplicate request
        if (isRewardedAdLoading) {
            Log.d(TAG, "Rewarded ad already loading, skipping duplicate request");
            return;
        }
        
        // Mark as loading
        isRewardedAdLoading = true;
        Log.d(TAG, "Starting to load rewarded ad..." + (rewardedAdRetryCount > 0 ? " (retry attempt " + rewardedAdRetryCount + ")" : ""));
        
        AdManager.getInstance().loadRewardedAd(this, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isRewardedAdLoading = false;
                mRewardedAd = null;
                int errorCode = loadAdError.getCode();
                Log.w(TAG, "Rewarded ad failed to load: " + loadAdError.getMessage() + " Code: " + errorCode);
                
                // Don't retry for certain error codes that indicate no ads available
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL || 
                    errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    Log.d(TAG, "Error code " + errorCode + " - will not retry (NO_FILL or INVALID_REQUEST)");
                    rewardedAdRetryCount = 0; // Reset retry count
                    return;
                }
                
                // Retry loading after a delay (with max retries)
                if (rewardedAdRetryCount < MAX_REWARDED_AD_RETRIES) {
                    // Use shorter delay (1s) for network errors, longer (2s) for other errors
                    long retryDelay = (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) 
                        ? NETWORK_ERROR_RETRY_DELAY_MS : REWARDED_AD_RETRY_DELAY_MS;
                    
                    rewardedAdRetryCount++;
                    Log.d(TAG, "Scheduling retry for rewarded ad load " + rewardedAdRetryCount + "/" + MAX_REWARDED_AD_RETRIES + " in " + retryDelay + "ms");
                    
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the delay ends because another path may have
                            // loaded or started loading an ad in the meantime.
                            if (mRewardedAd == null && !isRewardedAdLoading) {
                                Log.d(TAG, "Retrying rewarded ad load (attempt " + rewardedAdRetryCount + ")...");
                                initialiseRewardedAd();
                            }
                        }
                    }, retryDelay);
                } else {
                    Log.d(TAG, "Rewarded ad - max retries (" + MAX_REWARDED_AD_RETRIES + ") reached, giving up");
                    // Reset so that a later call, such as from counterFinished, starts a new
                    // sequence with a full set of retries.
                    rewardedAdRetryCount = 0; // Reset for next attempt
                }
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                isRewardedAdLoading = false;
                mRewardedAd = ad;
                // Captured before the count is reset, only to mark the log line.
                boolean wasRetry = rewardedAdRetryCount > 0;
                rewardedAdRetryCount = 0; // Reset retry count on success
                Log.d(TAG, "Rewarded ad loaded successfully - ready for use" + (wasRetry ? " (after retries)" : ""));
                
                // If we're waiting for this ad, trigger immediate check
                if (isWaitingForRewardedAd) {
                    Log.d(TAG, "Ad loaded while waiting - triggering immediate check");
                    waitForAdHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The waiting loop will handle showing the ad
                        }
                    });
                }
                // If dialog is showing, update it to show the ad option
                if (dialogCounterFinished != null) {
                    // Guarded so that a failure while updating the dialog from the load callback
                    // is only logged.
                    try {
                        if (dialogCounterFinished.isShowing()) {
                            Log.d(TAG, "Dialog is showing, ensuring rewarded ad option is visible");
                            dialogCounterFinished.show_get_moves_option(true);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Could not update dialog: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Each of the three upward swipes selects a pole index 0, 1 or 2 for moveDiskUp; right, left
     * and down swipes carry no index. Must run before designLayout, because getSwipeLayer attaches
     * this listener.
     */
    private void initialiseSwipeGesture()
    {
        onSwipeTouchListener = new OnSwipeTouchListener(this)
        {
            @Override
            public void onSwipeTop1()
            {
                gameHelper.moveDiskUp(0);
            }

            @Override
            public void onSwipeTop2()
            {
                gameHelper.moveDiskUp(1);
            }

            @Override
            public void onSwipeTop3()
            {
                gameHelper.moveDiskUp(2);
            }

            @Override
            public void onSwipeRight()
            {
                gameHelper.moveDiskRight();
            }

            @Override
            public void onSwipeLeft()
            {
                gameHelper.moveDiskLeft();
            }

            @Override
            public void onSwipeBottom()
            {
                gameHelper.moveDiskDown();
            }

        };
    }

    /**
     * General stage restores the previous saved game, stage 2 loads a random game and any other
     * stage does neither; instructions are set up only when GameHelper asks for them.
     */
    private void initializeGameState()
    {
        if (gameLevelHelper.isGameStageGeneral(this))
        {
            gameHelper.revertGameToPreviousState();
        }

        else if (gameLevelHelper.isGameStage2(this)) {
            gameHelper.load_random_game();
        }


        if (gameHelper.show_user_instruction())
        {
            initialize_instructions();
        }
    }

    /**
     * The image view is added after the header and swipe layer, so it is drawn over them. The
     * first update passes -1 for both pole indices.
     */
    private void initialize_instructions()
    {
        instructionHelper = new InstructionHelper();
        instructionImage = new ImageView(activity);
        relativeLayout.addView(instructionImage);
        update_instructions(-1, -1);
    }

    // Facebook Share
    private void onSessionStateChange(Session session, SessionState state, Exception exception)
    {
        if (state.isOpened())
        {
            Log.e("Activity", "");
        }

        else if (state.isClosed())
        {
            Log.e("Activity", "");
        }
    }

    /**
     * Beginner mode in the general stage shows the moves made so far, e.g. the label followed by
     * 12. Every other case shows getMaxAvailableMoves, and only that case can show the max-moves
     * toast.
     */
    private void setCounterText(boolean showMaxMoves)
    {
        String text;
        if (gameMode.isModeBeginner(this) && gameLevelHelper.isGameStageGeneral(this))
        {
            String tmp = getResources().getString(R.string.counter);
            int moves = gameHelper.getUserMovesCounter();

            text = tmp + moves;
        }
        else
        {
            String tmp = getResources().getString(R.string.counter);
            int moves = gameHelper.getMaxAvailableMoves();

            text = tmp + moves;
            if (showMaxMoves) {
                ToastManager.getInstance().show(
                    this,
                    "You have maximum " + gameHelper.getMaxAvailableMoves() + " moves"
                );
            }
        }
        counter.setText(text);
    }

    /**
     * Level number and disk count are read before GameHelper is built, since its constructor takes
     * both. The counter-finished and pause dialogs are created here, before designLayout wires the
     * header listener that uses dialogPause; dialogGameModeSelection is created later, in
     * createActionOptionsLayout.
     */
    private void setGlobalVariables()
    {
        activity = this;
        dimension = Dimension.getInstance(this);

        gameLevelHelper = GameLevel.getInstance();
        gameLevel = gameLevelHelper.getGameLevel(this);
        gameDiskHeight = gameLevelHelper.getGameDiskHeight(this);

        activityNavigator = ActivityNavigator.getInstance();

        textViewFactory = TextViewFactory.getInstance();
        layoutFactory = LayoutFactory.getInstance();

        soundControl = SoundControl.getInstance();

        gameMode = GameMode.getInstance();
        gameState = new GameState(this);

        gameHelper= new GameHelper(this, gameLevel, gameDiskHeight)
        {
            @Override
            public void counterFinished()
            {

                // True only when this level allows an interstitial and one is already loaded; the
                // counter dialog's dismiss listener reads it.
                shouldShowInterstitialOnFailure = gameLevelHelper.showInterstitialAd(GameActivity.this) && mInterstitialAd != null;
                // Only used in the log line below.
                int levelCompleted = gameLevelHelper.getGameLevel(GameActivity.this);

                // Log current ad state
                Log.d(TAG, "counterFinished called - Level: " + levelCompleted + ", Rewarded ad state: " + 
                      (mRewardedAd != null ? "loaded" : "null") + ", Loading: " + isRewardedAdLoading);

                // If ad is not loaded yet, trigger loading when user reaches 0 moves
                if (mRewardedAd == null && !isRewardedAdLoading) {
                    Log.d(TAG, "Rewarded ad not loaded and not loading, attempting to load now...");
                    // Cleared so updateCounters may preload again after this explicit load.
                    hasProactivelyPreloaded = false; // Reset so we can preload again if needed
                    initialiseRewardedAd();
                }
                
                // Always show the rewarded ad option, even if not loaded yet
                // The button click handler will deal with loading/waiting
                Log.d(TAG, "Showing rewarded ad option (will be available when ad loads if not ready yet)");
                dialogCounterFinished.show_get_moves_option(true);
                dialogCounterFinished.show();
            }

            @Override
            public void levelSolved(int userMoves)
            {

                FabricUserActions.actionLevelCompleted(GameActivity.this, gameLevel, userMoves);

                //First check if we are on the latest level and if the level solved is the last
                if (gameLevel+1 > gameLevelHelper.getMaxGameLevelCompleted(GameActivity.this)
                        &&  gameLevel < gameLevelHelper.getMaxLevels(GameActivity.this))
                {
                    gameLevelHelper.setMaxGameLevelCompleted(GameActivity.this, gameLevel+1);
                }

                showLevelSolvedDialog(userMoves);

                // The rating dialog's show is called after the level-solved dialog's.
                new DialogRating(GameActivity.this.activity).show();
            }

            @Override
            public void updateCounters()
            {
                // Refreshes the counter after each move without repeating the max-moves toast.
                setCounterText(false);

                // Proactively preload rewarded ad once at least 70% of moves are used
                if (!hasProactivelyPreloaded && gameHelper.getMaxAvailableMoves() > 0) {
                    int userMoves = gameHelper.getUserMovesCounter();
                    int maxMoves = gameHelper.getMaxAvailableMoves();
                    double movesUsedPercentage = (double) userMoves / maxMoves;
                    
                    if (movesUsedPercentage >= PROACTIVE_PRELOAD_THRESHOLD && mRewardedAd == null && !isRewardedAdLoading) {
                        Log.d(TAG, "Proactively preloading rewarded ad (moves used: " + userMoves + "/" + maxMoves + " = " + String.format("%.1f%%", movesUsedPercentage * 100) + ")");
                        hasProactivelyPreloaded = true;
                        initialiseRewardedAd();
                    }
                }
            }

            @Override
            public void update_instructions(int kSource, int kDestination)
            {
                // Forwards to the activity method, which does its view work through runOnUiThread.
                GameActivity.this.update_instructions(kSource, kDestination);
            }
        };

        // The instance initializer installs the dismiss listener once, when the dialog is built in
        // setGlobalVariables.
        dialogCounterFinished = new DialogCounterFinished(this)
        {
            {
                // Ensure interstitial is shown when dismissed due to failure scenarios
                setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // If we should show interstitial on failure (e.g., no ad available)
                        if (shouldShowInterstitialOnFailure && mInterstitialAd != null && !isFinishing()) {
                            loadNextLevel = false;
                            showInterstitial();
                            shouldShowInterstitialOnFailure = false;
                        } else {
                            // Reset flag regardless
                            shouldShowInterstitialOnFailure = false;
                        }
                    }
                });
            }
            @Override
            public void getMoreMoves()
            {
                // Picks one of three paths: show a loaded rewarded ad, wait for one that is
                // loading or already awaited, or fall back to an interstitial or plain extra
                // moves.
                FabricUserActions.actionGetMoreMovesClicked(GameActivity.this.activity);
                // If ad is already loaded, show it immediately
                if (mRewardedAd != null) {
                    showRewardedAdWhenReady();
                } else if (isRewardedAdLoading || isWaitingForRewardedAd) {
                    // Ad is loading or we're already waiting - wait for it
                    waitForRewardedAdToLoad();
                } else {
                    // Ad is not loaded and not loading - fall back to interstitial
                    handleInterstitialFallback();
                }

            }
        };
        // close only dismisses; menu goes home with a slide transition; restart marks the game
        // finished and reopens the game screen.
        dialogPause= new DialogPause(this)
        {
            @Override
            public void close()
            {
                dialogPause.dismiss();
            }

            @Override
            public void menu()
            {
                activityNavigator.home(GameActivity.this);
                GameActivity.this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void restart()
            {
                gameState.setGameFinished();
                activityNavigator.gameActivityRefresh(GameActivity.this);
            }
        };
    }

    /**
     * Showing does not clear the field; the dismiss and show-failure callbacks set it to null.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(GameActivity.this);
        }
    }

    /**
     * The unlock toast appears only in the general stage when the solved level equals
     * CHALLENGE_UNLOCK_COUNT; the dialog then gets the move count for display.
     */
    private void showLevelSolvedDialog(int userMoves)
    {
        //Show message to user about unlocked level
        if (gameLevelHelper.isGameStageGeneral(this) && gameLevel == Global.constant.CHALLENGE_UNLOCK_COUNT)
        {
            ToastManager.getInstance().show(this,getResources().getString(R.string.challengeModeUnlocked));
        }

        DialogLevelSolved dialogLevelSolved = new DialogLevelSolved(GameActivity.this, gameLevel)
        {
            @Override
            public void doFacebookPost()
            {
                // Built from the level stored in GameLevel and the current move counter before
                // being passed to FacebookHelper with uiHelper.
                String level_completed_message = createLevelCompletionMessage(gameLevelHelper.getGameLevel(GameActivity.this), gameHelper.getUserMovesCounter());
                FacebookHelper.getInstance().doFacebookPost(GameActivity.this, uiHelper, level_completed_message);
            }

            @Override
            public void doTweetPost()
            {
                // Built from the gameLevel field and the current move counter.
                String levelCompletedMessage = createLevelCompletionMessage(gameLevel, gameHelper.getUserMovesCounter());
                TweetHelper.getInstance().doTweetPost(GameActivity.this, levelCompletedMessage);
            }

            @Override
            public void home()
            {
                activityNavigator.home(GameActivity.this);
            }

            // The stored level is incremented and the game marked finished before the local
            // gameLevel moves on. Example with 50 levels: solving level 50 makes gameLevel 51,
            // which shows the all-levels dialog instead of opening another game.
            @Override
            public void levelsCompleted()
            {
                soundControl.click(GameActivity.this);
                soundControl.solved(GameActivity.this);

                gameLevelHelper.incrementGameLevel(GameActivity.this);
                gameState.setGameFinished();

                //update the game level
                gameLevel++;

                if (gameLevel > gameLevelHelper.getMaxLevels(GameActivity.this))
                    new DialogAllLevelsFinished(GameActivity.this).show();

                else
                {
                    FabricUserActions.actionLevelSelected(GameActivity.this, gameLevel);
                    activityNavigator.gameActivity(GameActivity.this);
                }
            }
            
            // Marks the game finished first. When this level allows an interstitial and one is
            // loaded, loadNextLevel true makes the dismiss or show-failure callback open the next
            // game; otherwise the next game opens at once.
            @Override
            public void loadNextLevel()
            {
                gameState.setGameFinished();

                if (gameLevelHelper.showInterstitialAd(GameActivity.this))
                {
                    //load the next level right as the ad is hidden
                    if (mInterstitialAd != null) {
                        loadNextLevel = true;
                        showInterstitial();
                    } else
                        activityNavigator.gameActivity(GameActivity.this);
                }

                else
                    activityNavigator.gameActivity(GameActivity.this);
            }
        };
        dialogLevelSolved.show(userMoves);
    }

    /**
     * Called from getMoreMoves and from the polling loop; does nothing when no ad is held.
     * Clearing the field before showing also lets initialiseRewardedAd load a new ad later.
     */
    private void showRewardedAdWhenReady() {
        if (mRewardedAd != null) {
            // An ad shows only once, so it is let go whether or not the reward is earned.
            RewardedAd rewardedAd = mRewardedAd;
            mRewardedAd = null;
            AdManager.getInstance().showRewardedAd(GameActivity.this, rewardedAd, createRewardedAdSuccessCallback());
        }
    }

    /**
     * Toggles the saved sound setting and sets the button image to the new state: when sound was
     * off it shows the volume-on image and turns sound on.
     */
    private void soundSetting()
    {
        if (soundControl.isSoundOff(this) == true )
        {
            soundButton.setBackgroundResource(R.drawable.volumeon_button);
            soundControl.setSoundOn(this);
        }

        else
        {
            soundButton.setBackgroundResource(R.drawable.volumeoff_button);
            soundControl.setSoundOff(this);
        }
    }

    /**
     * View work is posted through runOnUiThread so it happens on the UI thread whichever thread
     * the GameHelper callback arrives on. A returned id of -1 leaves the current image unchanged.
     */
    private void update_instructions(final int kSource, final int kDestination)
    {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                int instructionImageId = instructionHelper.get_instruction_image_id(gameHelper, kSource, kDestination);

                if (instructionImageId != -1)
                {
                    instructionImage.setBackgroundResource(instructionImageId);
                }
            }
        });
    }
    
    /**
     * Polls every 500 ms for up to 12000 ms, about 24 checks, before giving up. A second call
     * while already waiting only shows the loading toast, so just one polling loop runs at a time.
     */
    private void waitForRewardedAdToLoad() {
        if (isWaitingForRewardedAd) {
            // Already waiting, don't start another check loop
            ToastManager.getInstance().show(this, AD_LOADING_MESSAGE);
            return;
        }
        
        isWaitingForRewardedAd = true;
        Log.d(TAG, "Rewarded ad is loading, waiting for it to load...");
        ToastManager.getInstance().show(this, AD_LOADING_MESSAGE);
        
        final long startTime = System.currentTimeMillis();
        
        final Runnable checkAd = new Runnable() {
            @Override
            public void run() {
                // The flag is cleared on success or timeout, so a runnable still queued after
                // either stops here.
                if (!isWaitingForRewardedAd) {
                    // We already handled it
                    return;
                }
                
                if (mRewardedAd != null) {
                    // Ad loaded while waiting - show it immediately
                    isWaitingForRewardedAd = false;
                    // Clears every pending runnable on this handler, including the one posted by
                    // the load callback, before the ad is shown.
                    waitForAdHandler.removeCallbacksAndMessages(null);
                    Log.d(TAG, "Rewarded ad loaded while waiting, showing now...");
                    showRewardedAdWhenReady();
                } else if (System.currentTimeMillis() - startTime < REWARDED_AD_WAIT_TIMEOUT_MS) {
                    // Still waiting and within timeout, check again
                    waitForAdHandler.postDelayed(this, REWARDED_AD_CHECK_INTERVAL_MS);
                } else {
                    // Timeout - ad didn't load in time, fall back to interstitial
                    isWaitingForRewardedAd = false;
                    // Clears any queued check before the fallback runs, so the fallback happens
                    // once.
                    waitForAdHandler.removeCallbacksAndMessages(null);
                    Log.w(TAG, "Rewarded ad did not load in time (" + REWARDED_AD_WAIT_TIMEOUT_MS + "ms), falling back to interstitial");
                    ToastManager.getInstance().show(GameActivity.this, AD_TIMEOUT_MESSAGE);
                    
                    // Continue loading rewarded ad in background
                    if (mRewardedAd == null && !isRewardedAdLoading) {
                        Log.d(TAG, "Continuing to load rewarded ad in background for next time");
                        initialiseRewardedAd();
                    }
                    
                    // Fall back to interstitial as last resort
                    handleInterstitialFallback();
                }
            }
        };
        
        // Start checking
        waitForAdHandler.postDelayed(checkAd, REWARDED_AD_CHECK_INTERVAL_MS);
    }


    /**
     * Passes every activity result to uiHelper so a pending Facebook dialog call is resolved; its
     * callback only logs error or success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback()
        {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data)
            {
                Log.e("Activity", String.format("Error: %s", error.toString()));
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data)
            {
                Log.i("Activity", "Success!");
            }
        });
    }

    /**
     * Order matters: uiHelper is built from the callback field, setGlobalVariables creates the
     * helpers and dialogs, the swipe listener must exist before designLayout attaches it, and
     * setContentView needs the relativeLayout that designLayout builds. Ads are requested last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Global.initialiseFabric(this);

        uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);

        setGlobalVariables ();
        initialiseSwipeGesture();
        designLayout();
        setContentView(relativeLayout);

        initialiseInterstitialAd();
        initialiseRewardedAd();
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Pending retry and polling runnables are removed so none of them runs after the activity is
     * destroyed; the banner is released through AdManager.
     */
    @Override
    protected void onDestroy()
    {
        uiHelper.onDestroy();
        AdManager.getInstance().destroyBannerAd(bannerAdView);
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        if (waitForAdHandler != null) {
            waitForAdHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * The back key plays the click sound and opens the pause dialog if it is not already showing;
     * for every key, including back, the method returns false, marking the key as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            soundControl.click(this);
            if(!dialogPause.isShowing())
                dialogPause.show();
        }
        return false;
    }

    //================================Facebook ===============================
    @Override
    protected void onPause()
    {
        // Forwards the pause to uiHelper and pauses the banner before calling super.
        uiHelper.onPause();
        AdManager.getInstance().pauseBannerAd(bannerAdView);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Forwards the resume to uiHelper and resumes the banner before calling super.
        uiHelper.onResume();
        AdManager.getInstance().resumeBannerAd(bannerAdView);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Lets uiHelper store its pending Facebook state in the same bundle.
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    //======================================Advertisement =========================================
    //=============================================================================================
    private static final String TAG = "GameActivity";
    private static final String AD_LOADING_MESSAGE = "Ad is loading. Please wait...";
    private static final String AD_NOT_READY_MESSAGE = "Ad is not ready. Please try again.";
    private static final String AD_TIMEOUT_MESSAGE = "Ad is taking longer than expected. Using alternative option...";
    /**
     * Number of retries after the first failed rewarded load, not counting that first load.
     */
    private static final int MAX_REWARDED_AD_RETRIES = 3;
    private static final long REWARDED_AD_RETRY_DELAY_MS = 2000; // 2 seconds
    private static final int NETWORK_ERROR_RETRY_DELAY_MS = 1000; // Shorter delay for network errors
    /**
     * With the 500 ms check interval this allows about 24 checks before the interstitial fallback.
     */
    private static final int REWARDED_AD_WAIT_TIMEOUT_MS = 12000; // 12 seconds
    private static final int REWARDED_AD_CHECK_INTERVAL_MS = 500; // Check every 500ms
    // Constants for rewarded ad configuration
    private static final int EXTRA_MOVES = 3; // Number of extra moves to award when watching rewarded ad
    private static final double PROACTIVE_PRELOAD_THRESHOLD = 0.7; // Preload when 70% of moves are used
    /**
     * Both handlers use the main looper, so their runnables run on the UI thread, where the
     * dialogs and views are touched.
     */
    private Handler retryHandler = new Handler(Looper.getMainLooper());
    private Handler waitForAdHandler = new Handler(Looper.getMainLooper());
    /**
     * Set back to 0 on a successful load, on a NO_FILL or INVALID_REQUEST error and when the retry
     * limit is reached.
     */
    private int rewardedAdRetryCount = 0;
    /**
     * True from the start of a rewarded request until either load callback runs; prevents a second
     * request at the same time.
     */
    private boolean isRewardedAdLoading = false;
    /**
     * True only while the polling loop runs; getMoreMoves also waits when it is set, even if
     * nothing is loading.
     */
    private boolean isWaitingForRewardedAd = false;
    /**
     * Set in counterFinished and cleared by the reward callback, the interstitial fallback and
     * every dismissal of the counter dialog.
     */
    private boolean shouldShowInterstitialOnFailure = false;
    /**
     * Cleared after a reward and in counterFinished, so one activity instance can preload more
     * than once.
     */
    private boolean hasProactivelyPreloaded = false; // Track if we've already preloaded for current level
    
    // Keep reference at Activity level
    private RewardedAd mRewardedAd;
    /**
     * Set in designLayout and used by the pause, resume and destroy handlers.
     */
    private AdView bannerAdView;
    /**
     * Stores a loaded interstitial and installs its full-screen callbacks, built by AdManager from
     * three runnables handling dismissal, failure to show and showing. After dismissal or failure
     * the field is cleared and loadNextLevel decides between opening the next game and loading a
     * new interstitial. A failed load only logs and clears the field; nothing retries it.
     */
    public void requestNewInterstitial()
    {
        AdManager.getInstance().loadInterstitialAd(this, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "Interstitial ad loaded");

                // Set the fullscreen callback
                interstitialAd.setFullScreenContentCallback(
                    AdManager.getInstance().createInterstitialCallback(
                        () -> {
                            // onAdDismissed
                            mInterstitialAd = null;
                            Log.d(TAG, "Interstitial ad dismissed");
                            
                            // Opening the next game here means no new interstitial is requested
                            // for this activity; otherwise one is requested so a later failure or
                            // fallback can show it.
                            if (loadNextLevel)
                                activityNavigator.gameActivity(GameActivity.this);
                            else
                                requestNewInterstitial();
                        },
                        () -> {
                            // onAdFailedToShow
                            mInterstitialAd = null;
                            Log.d(TAG, "Interstitial ad failed to show");
                            if (loadNextLevel)
                                activityNavigator.gameActivity(GameActivity.this);
                            else
                                requestNewInterstitial();
                        },
                        () -> {
                            // onAdShowed
                            Log.d(TAG, "Interstitial ad showed");
                            FabricUserActions.actionInterstitialAd(GameActivity.this);
                        }
                    )
                );
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "Interstitial ad failed to load: " + loadAdError.getMessage() + " Code: " + loadAdError.getCode());
                // No retry is scheduled, so the fallback paths find a null ad and only grant the
                // extra moves.
                mInterstitialAd = null;
            }
        });
    }
}
