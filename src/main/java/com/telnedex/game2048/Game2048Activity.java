/*
 * Hosts the 2048 game screen: the GameManager board inflated from the layout, the score and
 * best-score labels, five dialogs, a banner ad, an interstitial ad and a Facebook share helper.
 * The board calls onScoreChange, reached2048 and showEndGameDialog on the UI thread, which update
 * the labels, show dialogs and show any loaded interstitial. Dialog callbacks restart by launching
 * a fresh activity, reset the board in place, leave the screen or share the last reported score.
 * onCreate must set the content view before initViews and initAds, since both look up views by id.
 */
package com.telnedex.game2048;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telnedex.Activities.R;
import com.telnedex.customViews.dialog.Dialog2048CloseGame;
import com.telnedex.customViews.dialog.Dialog2048GameEnd;
import com.telnedex.customViews.dialog.Dialog2048GameInfo;
import com.telnedex.customViews.dialog.Dialog2048NewGame;
import com.telnedex.customViews.dialog.Dialog2048Reached;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.AdManager;
import com.telnedex.utils.FacebookHelper;
import com.telnedex.utils.Global;
import com.telnedex.utils.TweetHelper;

public class Game2048Activity extends Activity {

    /**
     * Name of the SharedPreferences file. GameManager opens a file of the same name for its Score.
     */
    private static final String APP_NAME = "2048";

    private static final String GAME_INFO_PREF = "game2024infoDisplayed";

    private GameManager gameManager;
    private TextView scoreTextView;
    private TextView topScoreTextView;
    /**
     * These hold the last values pushed by the board, and the share texts and the end-game dialog
     * read them.
     */
    private int score;
    private int topScore;
    private AdView bannerAdView;
    /**
     * This is null until an ad loads, and again after an ad is dismissed, fails to show or fails
     * to load. showInterstitialAd skips the call while it is null.
     */
    InterstitialAd mInterstitialAd;
    private UiLifecycleHelper uiHelper;

    Dialog2048GameInfo dialog2048GameInfo;
    Dialog2048NewGame dialog2048NewGame;
    Dialog2048GameEnd dialog2048GameEnd;
    Dialog2048CloseGame dialog2048CloseGame;
    Dialog2048Reached dialog2048Reached;

    private void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    /**
     * Restarts by opening a new instance through ActivityNavigator and finishing this one, so all
     * board state is rebuilt from scratch.
     */
    private void startNewGame() {
        ActivityNavigator.getInstance().game2048(this);
        finish();
    }

    /**
     * sharedPreferences is assigned in initViews, so this must not run before it. Returns false
     * until the flag is set.
     */
    public boolean getGameInfoDisplayedFlag(){
        return sharedPreferences.getBoolean(GAME_INFO_PREF, false);
    }

    @SuppressLint("VisibleForTests")
    protected void initAds() {
        // adSpace must exist in the inflated layout. The banner that Global.addAddSmall puts
        // inside it is looked up again so the lifecycle methods can pause, resume and destroy it.
        RelativeLayout adSpace = (RelativeLayout) findViewById(R.id.adSpace);
        Global.addAddSmall(adSpace, this);
        bannerAdView = AdManager.getInstance().findAdView(adSpace);
    }

    protected void initInterstitialAd() {
        requestNewInterstitial();
    }

    protected void initViews() {
        scoreTextView = (TextView) findViewById(R.id.score);
        topScoreTextView = (TextView) findViewById(R.id.topScore);
        gameManager = (GameManager) findViewById(R.id.gameManager);
        Button gameInfo = (Button) findViewById(R.id.gameInfo);
        Button refresh = (Button) findViewById(R.id.refresh);
        Button back_home = (Button) findViewById(R.id.back_home);

        topScore = 0;
        score = 0;
        sharedPreferences = getSharedPreferences(APP_NAME, MODE_PRIVATE);

        dialog2048GameInfo = new Dialog2048GameInfo(this) {
            @Override
            public void close() {
                dialog2048GameInfo.dismiss();
            }
        };
        // The new-game choice restarts the whole activity and then shows an interstitial if one is
        // loaded.
        dialog2048NewGame = new Dialog2048NewGame(this) {
            @Override
            public void close() {
                dialog2048NewGame.dismiss();
            }

            @Override
            public void newGame() {
                startNewGame();
                dialog2048NewGame.dismiss();
                showInterstitialAd();
            }
        };
        dialog2048GameEnd = new Dialog2048GameEnd(this) {
            @Override
            public void home() {
                finish();
            }

            @Override
            public void newGame() {
                startNewGame();
                dialog2048GameEnd.dismiss();
            }

            @Override
            public void doTweetPost() {
                TweetHelper.getInstance().doTweetPost(Game2048Activity.this, "I scored " + score + " in 2048!");
            }

            @Override
            public void doFacebookPost() {
                FacebookHelper.getInstance().doFacebookPost(Game2048Activity.this, uiHelper, "I scored " + score + " in 2048!");
            }
        };
        // Inside this anonymous dialog, super.onBackPressed() is the dialog's own method, not the
        // activity's override, which would only reopen this dialog.
        dialog2048CloseGame = new Dialog2048CloseGame(this){
            @Override
            public void home() {
                super.onBackPressed();
                finish();
                Game2048Activity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        };
        dialog2048Reached = new Dialog2048Reached(this) {
            @Override
            public void home() {
                super.onBackPressed();
                finish();
                Game2048Activity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void newGame() {
                // Unlike the other new-game actions, this resets the existing board through
                // initGame and keeps the activity.
                dialog2048Reached.dismiss();
                gameManager.initGame();
            }

            @Override
            public void doTweetPost() {
                TweetHelper.getInstance().doTweetPost(Game2048Activity.this, "I reached 2048 with " + score + " points!");
            }

            @Override
            public void doFacebookPost() {
                FacebookHelper.getInstance().doFacebookPost(Game2048Activity.this, uiHelper, "I reached 2048 with " + score + " points!");
            }
        };

        gameInfo.setOnClickListener(v -> dialog2048GameInfo.show());
        refresh.setOnClickListener(v -> dialog2048NewGame.show());
        back_home.setOnClickListener(v -> dialog2048CloseGame.show());

        // Shows the help dialog on first launch only. The flag is written immediately, so it is
        // set even if the dialog is closed at once.
        if (!getGameInfoDisplayedFlag()) {
            dialog2048GameInfo.show();
            setGameInfoDisplayed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Facebook helper can finish a pending share dialog; the
        // outcome is only logged.
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                Log.e("Game2048Activity", "Facebook share failed: " + error);
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                Log.i("Game2048Activity", "Facebook share done");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never exits directly; leaving always goes through the close-game dialog's home
        // action.
        dialog2048CloseGame.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is created first and receives every lifecycle call below, and the share
        // callbacks pass it to FacebookHelper.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);

        // This must come before setContentView, and setContentView must come before initViews and
        // initAds, because those call findViewById.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.game_2048_activity_main);

        initViews();

        initAds();

        initInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
        AdManager.getInstance().destroyBannerAd(bannerAdView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
        AdManager.getInstance().pauseBannerAd(bannerAdView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
        AdManager.getInstance().resumeBannerAd(bannerAdView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    //called by the GameManager
    @SuppressLint("SetTextI18n")
    protected void onScoreChange(int score, int topScore) {
        // The board posts most of these calls through runOnUiThread, because setText must run on
        // the UI thread.
        updateScore(score);
        updateTopScore(topScore);
    }

    protected void reached2048() {
        dialog2048Reached.show();
        showInterstitialAd();
    }

    public void requestNewInterstitial() {
        // Each loaded ad is used once: dismissal or a failed show clears it and starts loading the
        // next one. A load failure clears it without requesting again here, so showInterstitialAd
        // does nothing until requestNewInterstitial runs again.
        AdManager.getInstance().loadInterstitialAd(this, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("Game2048Activity", "Interstitial ad loaded");

                FullScreenContentCallback fullScreenCallback = AdManager.getInstance().createInterstitialCallback(
                        () -> {
                            mInterstitialAd = null;
                            Log.d("Game2048Activity", "Interstitial ad dismissed");
                            requestNewInterstitial();
                        },
                        () -> {
                            mInterstitialAd = null;
                            Log.d("Game2048Activity", "Interstitial ad failed to show");
                            requestNewInterstitial();
                        },
                        () -> Log.d("Game2048Activity", "Interstitial ad showed")
                );

                interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("Game2048Activity", "Interstitial ad failed to load: " + loadAdError.getMessage() + " Code: " + loadAdError.getCode());
                mInterstitialAd = null;
            }
        });
    }

    SharedPreferences sharedPreferences;

    public void setGameInfoDisplayed(){
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // getGameInfoDisplayedFlag returns true immediately.
        sharedPreferences.edit().putBoolean(GAME_INFO_PREF, true).apply();
    }

    @SuppressLint("SetTextI18n")
    protected void showEndGameDialog() {
        // score and topScore are the last values the board reported through onScoreChange.
        dialog2048GameEnd.show(score, topScore);
        showInterstitialAd();
    }

    @SuppressLint("SetTextI18n")
    protected void updateScore(int score) {
        this.score = score;
        scoreTextView.setText(score + "");
    }

    @SuppressLint("SetTextI18n")
    protected void updateTopScore(int bestScore) {
        this.topScore = bestScore;
        topScoreTextView.setText(bestScore + "");
    }
}
