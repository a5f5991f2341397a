package com.telnedex.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Example class demonstrating how to use rewarded ads
 */
public class RewardedAdExample {
    private static final String TAG = "RewardedAdExample";

    private Activity activity;
    private RewardedAd rewardedAd;

    public RewardedAdExample(Activity activity) {
        this.activity = activity;
    }

    /**
     * Check if rewarded ad is loaded and show it
     */
    private void showRewardedAd() {
        // Reached when no ad has loaded yet, or when the last one was shown and cleared.
        if (rewardedAd == null) {
            Log.w(TAG, "Rewarded ad is not ready");
            Toast.makeText(activity, "Ad is loading. Please wait...", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shows the ad through AdManager. An ad shows only once, so rewardedAd is cleared
        // whether or not a reward is earned.
        RewardedAd shownAd = rewardedAd;
        rewardedAd = null;
        AdManager.getInstance().showRewardedAd(activity, shownAd, new AdManager.RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                Log.d(TAG, "User earned reward: " + reward.getAmount() + " " + reward.getType());
                Toast.makeText(activity,
                    "You earned " + reward.getAmount() + " extra moves!",
                    Toast.LENGTH_SHORT).show();

                // A shown ad cannot be reused
                rewardedAd = null;
            }

            @Override
            public void onAdNotReady() {
                Log.w(TAG, "Rewarded ad is not ready to show");
                Toast.makeText(activity, "Ad is not ready. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Example: Load a new rewarded ad and show it once loaded
     */
    public void loadRewardedAd() {
        // Each call starts a new load, and a successful load shows the ad at once.
        AdManager.getInstance().loadRewardedAd(activity, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                Log.d(TAG, "Rewarded ad loaded successfully");
                showRewardedAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "Rewarded ad failed to load: " + loadAdError.getMessage());
                // Cleared so that isRewardedAdReady reports false after a failed load.
                rewardedAd = null;
                Toast.makeText(activity, "Ad not available. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Example: Check if an ad is already loaded
     */
    public boolean isRewardedAdReady() {
        return rewardedAd != null;
    }

    /**
     * Example: Load an ad only if none is held yet
     */
    public void preloadRewardedAd() {
        // Skips loading while an ad is held. Because loadRewardedAd shows the ad as soon as it
        // loads, this also shows it.
        if (rewardedAd == null) {
            loadRewardedAd();
        }
    }
}
