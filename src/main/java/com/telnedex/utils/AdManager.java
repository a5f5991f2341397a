package com.telnedex.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.telnedex.Activities.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Manages all AdMob advertisement operations including banner ads,
 * interstitial ads, and rewarded ads.
 */
public class AdManager {

    private static final String TAG = "AdManager";
    private static final boolean DEBUG_MODE = false;

    // Test device IDs for development/testing
    private static final List<String> TEST_DEVICE_IDS = new ArrayList<>();

    // Test ad unit IDs provided by Google for testing
    private static final String TEST_REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    private static final String TEST_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    
    // Maximum number of retry attempts for banner ads
    private static final int MAX_BANNER_RETRIES = 3;
    // Maximum number of retry attempts for interstitial ads
    private static final int MAX_INTERSTITIAL_RETRIES = 3;
    // Retry delays in milliseconds: 2s, 5s, 10s
    private static final long[] BANNER_RETRY_DELAYS_MS = {2000, 5000, 10000};
    // Retry delays in milliseconds: 3s, 8s, 15s
    private static final long[] INTERSTITIAL_RETRY_DELAYS_MS = {3000, 8000, 15000};

    /**
     * One shared instance, created on the first getInstance call. The initialization flags are
     * static, so they describe the process-wide SDK state rather than this object.
     */
    private static AdManager instance;
    private static boolean isInitialized = false;
    private static boolean isInitializing = false;

    // Tracks retry attempts and scheduled retries per AdView
    private final WeakHashMap<AdView, BannerRetryState> bannerRetryStates = new WeakHashMap<>();
    // Handler for retry scheduling
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    private AdManager() {
        // Private constructor to enforce Singleton pattern
    }

    /**
     * Callback interface for rewarded ad events
     */
    public interface RewardedAdCallback {
        void onUserEarnedReward(RewardItem reward);
        void onAdNotReady();
    }

    /**
     * Adds an adaptive banner ad to the specified RelativeLayout
     */
    public void addAdaptiveBannerAd(RelativeLayout layout, Activity activity) {
        // The first load is requested inside the create call, before the view is added to the
        // layout.
        AdView adView = createAdaptiveBannerAd(activity);
        // Anchors the banner to the bottom of the layout.
        RelativeLayout.LayoutParams params = LayoutParamsFactory.getBottomLayoutParams();
        adView.setId(R.id.add_id);
        layout.addView(adView, params);
    }

    /**
     * Adds a compact banner ad to the specified RelativeLayout
     */
    public void addCompactBannerAd(RelativeLayout layout, Activity activity) {
        AdView adView = createCompactBannerAd(activity);
        RelativeLayout.LayoutParams params = LayoutParamsFactory.getBottomLayoutParams();
        adView.setId(R.id.add_id);
        layout.addView(adView, params);
    }

    /**
     * Cancels any pending retry for an ad view. This should be called when the ad view is
     * no longer needed or before it's detached from the view hierarchy.
     */
    public void cancelBannerAdRetry(AdView adView) {
        // Does nothing for a view that never had a retryable failure, since its state is created
        // only then. The retry count is kept, so a later failure continues from the same count.
        BannerRetryState state = bannerRetryStates.get(adView);
        if (state != null) {
            if (state.retryRunnable != null) {
                retryHandler.removeCallbacks(state.retryRunnable);
                state.retryRunnable = null;
                Log.d(TAG, "Cancelled retry for banner ad");
            }
        }
    }

    /**
     * Creates an adaptive banner ad view
     */
    public AdView createAdaptiveBannerAd(Activity activity) {
        ensureInitialized(activity);

        AdView adView = new AdView(activity);
        // The adaptive size call takes a width in dp, not pixels. The height is picked for the
        // orientation at creation time.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, getBannerWidth(activity));
        adView.setAdSize(adSize);
        adView.setAdUnitId(getBannerAdUnitId(activity));

        Log.d(TAG, "Creating adaptive banner ad - Size: " + adSize);

        setupBannerAdListener(adView, "Adaptive", activity);
        loadBannerAd(adView);

        return adView;
    }

    /**
     * Creates a compact banner ad view
     */
    public AdView createCompactBannerAd(Activity activity) {
        ensureInitialized(activity);

        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getBannerAdUnitId(activity));

        Log.d(TAG, "Creating compact banner ad");

        setupBannerAdListener(adView, "Compact", activity);
        loadBannerAd(adView);

        return adView;
    }

    /**
     * Creates a FullScreenContentCallback for interstitial ads
     */
    public FullScreenContentCallback createInterstitialCallback(Runnable onDismissed, Runnable onFailed, Runnable onShowed) {
        // Any of the three runnables may be null; the matching event is then only logged.
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "Interstitial ad clicked");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "Interstitial ad dismissed");
                if (onDismissed != null) {
                    onDismissed.run();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                Log.e(TAG, "Interstitial ad failed to show: " + error.getMessage());
                if (onFailed != null) {
                    onFailed.run();
                }
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "Interstitial ad impression recorded");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "Interstitial ad showed");
                if (onShowed != null) {
                    onShowed.run();
                }
            }
        };
    }

    /**
     * Destroys a banner ad and cleans up its resources
     */
    public void destroyBannerAd(AdView adView) {
        if (adView != null) {
            // Cancel first so a pending retry cannot call loadAd on a destroyed view.
            cancelBannerAdRetry(adView);
            bannerRetryStates.remove(adView);
            adView.destroy();
            Log.d(TAG, "Banner ad destroyed");
        }
    }

    /**
     * Finds the first AdView in a ViewGroup hierarchy
     */
    public AdView findAdView(ViewGroup parent) {
        if (parent == null) return null;

        // Depth-first in child order: an AdView nested in an earlier child wins over a direct
        // child that comes later.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof AdView) {
                return (AdView) child;
            } else if (child instanceof ViewGroup) {
                AdView found = findAdView((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Gets the singleton instance of AdManager
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Initializes the Google Mobile Ads SDK
     */
    public void initializeMobileAds(Activity activity) {
        // The flags are never cleared, so MobileAds.initialize is called at most once per process.
        // A second call while the SDK is still starting returns here.
        if (isInitialized || isInitializing) {
            Log.d(TAG, "MobileAds already initialized or initializing");
            return;
        }
        
        isInitializing = true;

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Set only when the SDK reports completion. Until then isInitialized() stays false
                // and isInitializing blocks repeat calls.
                isInitialized = true;
                isInitializing = false;
                Log.i(TAG, "MobileAds initialized successfully");
                Log.i(TAG, "Adapter status: " + initializationStatus.getAdapterStatusMap());

                for (String adapterClass : initializationStatus.getAdapterStatusMap().keySet()) {
                    AdapterStatus status = initializationStatus.getAdapterStatusMap().get(adapterClass);
                    // Adapters that are not READY are only logged; the SDK still counts as
                    // initialized.
                    if (status.getInitializationState() != AdapterStatus.State.READY) {
                        Log.w(TAG, "Adapter " + adapterClass + " not ready: " + status.getDescription());
                    }
                }
            }
        });
    }

    /**
     * Checks if the MobileAds SDK has been initialized
     */
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Loads an interstitial ad with retry logic
     */
    public void loadInterstitialAd(Activity activity, InterstitialAdLoadCallback callback) {
        // Attempt 0 is the first load; retries count up from 1.
        loadInterstitialAdWithRetry(activity, callback, 0);
    }

    /**
     * Loads an interstitial ad with retry logic for transient failures
     */
    private void loadInterstitialAdWithRetry(Activity activity, InterstitialAdLoadCallback callback, int retryAttempt) {
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = getInterstitialAdUnitId(activity);
        
        if (retryAttempt == 0) {
            Log.d(TAG, "Loading interstitial ad with unit ID: " + adUnitId);
        } else {
            Log.d(TAG, "Retrying interstitial ad load (attempt " + retryAttempt + "/" + MAX_INTERSTITIAL_RETRIES + ")");
        }

        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Log.d(TAG, "Interstitial ad loaded" + (retryAttempt > 0 ? " (after " + retryAttempt + " retries)" : ""));
                if (callback != null) {
                    callback.onAdLoaded(interstitialAd);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                int errorCode = loadAdError.getCode();
                String errorMessage = loadAdError.getMessage();

                // Suppress "No fill" errors - they indicate no ads available, not a real error
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    Log.d(TAG, "Interstitial ad - no fill (Code: " + errorCode + ")");
                } else {
                    Log.w(TAG, "Interstitial ad failed to load - Code: " + errorCode + ", Message: " + errorMessage);
                }
                
                // Schedule retry if appropriate
                if (shouldRetryInterstitial(errorCode, retryAttempt, activity)) {
                    // The index is 0, 1 or 2 here, because shouldRetryInterstitial rejects
                    // retryAttempt >= MAX_INTERSTITIAL_RETRIES. Example: failures at attempts 0, 1
                    // and 2 wait 3 s, 8 s and 15 s. That gives up to four loads over at least 26 s
                    // before the last error is passed on.
                    long retryDelay = INTERSTITIAL_RETRY_DELAYS_MS[retryAttempt];
                    Log.d(TAG, "Scheduling interstitial ad retry " + (retryAttempt + 1) + "/" + MAX_INTERSTITIAL_RETRIES + " in " + retryDelay + "ms");
                    
                    retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The activity is checked again after the delay. If it has gone, the
                            // caller still gets the error that triggered this retry, so every load
                            // ends with one call to the callback.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                loadInterstitialAdWithRetry(activity, callback, retryAttempt + 1);
                            } else {
                                Log.d(TAG, "Interstitial ad - activity no longer valid, cancelling retry");
                                if (callback != null) {
                                    callback.onAdFailedToLoad(loadAdError);
                                }
                            }
                        }
                    }, retryDelay);
                } else {
                    // Don't retry - notify callback of final failure
                    if (callback != null) {
                        callback.onAdFailedToLoad(loadAdError);
                    }
                }
            }
        });
    }

    /**
     * Loads a rewarded ad
     */
    public void loadRewardedAd(Activity activity, RewardedAdLoadCallback callback) {
        // Rewarded ads are loaded once with no retry; every failure goes straight to the callback.
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = getRewardedAdUnitId(activity);

        Log.d(TAG, "Loading rewarded ad with unit ID: " + adUnitId);

        RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.d(TAG, "Rewarded ad loaded");

                // The options are attached before the ad reaches the caller, so they are in place
                // for any later show.
                ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().build();
                rewardedAd.setServerSideVerificationOptions(options);

                if (callback != null) {
                    callback.onAdLoaded(rewardedAd);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                int errorCode = loadAdError.getCode();
                String errorMessage = loadAdError.getMessage();

                // Suppress "No fill" errors - they indicate no ads available, not a real error
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    Log.d(TAG, "Rewarded ad - no fill (Code: " + errorCode + ")");
                } else {
                    Log.w(TAG, "Rewarded ad failed to load - Code: " + errorCode + ", Message: " + errorMessage);
                }

                if (callback != null) {
                    callback.onAdFailedToLoad(loadAdError);
                }
            }
        });
    }

    /**
     * Pauses a banner ad when the activity is paused
     */
    public void pauseBannerAd(AdView adView) {
        if (adView != null) {
            adView.pause();
            Log.d(TAG, "Banner ad paused");
        }
    }

    /**
     * Resumes a banner ad when the activity is resumed
     */
    public void resumeBannerAd(AdView adView) {
        if (adView != null) {
            adView.resume();
            Log.d(TAG, "Banner ad resumed");
        }
    }

    /**
     * Shows a rewarded ad to the user
     */
    public void showRewardedAd(Activity activity, RewardedAd rewardedAd, RewardedAdCallback callback) {
        // A null ad is treated as not loaded: onAdNotReady is called and nothing is shown.
        if (rewardedAd != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Only the reward is forwarded; nothing else about the rewarded ad is reported
                    // through RewardedAdCallback.
                    Log.d(TAG, "User earned reward: " + rewardItem.getAmount() + " " + rewardItem.getType());
                    if (callback != null) {
                        callback.onUserEarnedReward(rewardItem);
                    }
                }
            });
        } else {
            Log.w(TAG, "Rewarded ad is not ready");
            if (callback != null) {
                callback.onAdNotReady();
            }
        }
    }

    // ==================== Private Helper Methods ====================

    /**
     * Ensures MobileAds is initialized before creating ads
     */
    private void ensureInitialized(Activity activity) {
        // Starts initialization without waiting for it. The caller goes on to build and load the
        // ad at once.
        if (!isInitialized) {
            Log.w(TAG, "MobileAds SDK not initialized yet. Initializing now...");
            initializeMobileAds(activity);
        }
    }

    /**
     * Gets the banner ad unit ID from string resources
     */
    private String getBannerAdUnitId(Activity activity) {
        return activity.getResources().getString(R.string.banner_ad_unit_id);
    }

    /**
     * Calculates the banner width in dp based on current orientation
     */
    private int getBannerWidth(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        int adWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        // Converts pixels to dp, truncated. Example: 1080 px at density 2.75 is 392.7, passed as
        // 392 dp.
        return (int) (adWidthPixels / density);
    }

    /**
     * Gets the interstitial ad unit ID from string resources
     */
    private String getInterstitialAdUnitId(Activity activity) {
        return activity.getResources().getString(R.string.interstitial_ad_unit_id);
    }

    /**
     * Gets the rewarded ad unit ID from string resources
     */
    private String getRewardedAdUnitId(Activity activity) {
        return activity.getResources().getString(R.string.video_ad_unit_id);
    }

    /**
     * Handles banner ad load failure with delayed retries
     */
    private void handleBannerAdRetry(AdView adView, LoadAdError loadAdError, String adTypeName, Activity activity) {
        int errorCode = loadAdError.getCode();
        
        // Only retry on transient errors (Internal error, Network error)
        if (errorCode != AdRequest.ERROR_CODE_INTERNAL_ERROR && errorCode != AdRequest.ERROR_CODE_NETWORK_ERROR) {
            // For any other code, no retry state is created or changed.
            Log.d(TAG, adTypeName + " banner ad - error code " + errorCode + " is not retryable");
            return;
        }
        
        // The state is created at the first retryable failure.
        BannerRetryState state = bannerRetryStates.get(adView);
        if (state == null) {
            state = new BannerRetryState(activity, adTypeName);
            bannerRetryStates.put(adView, state);
        }
        
        // After three scheduled retries no more are made. The count resets only in onAdLoaded.
        if (state.retryCount >= MAX_BANNER_RETRIES) {
            Log.d(TAG, adTypeName + " banner ad - max retries (" + MAX_BANNER_RETRIES + ") reached, giving up");
            return;
        }
        
        // The index is 0, 1 or 2 because of the check above, so the delay table must have
        // MAX_BANNER_RETRIES entries. Retries wait 2 s, 5 s, then 10 s.
        long retryDelay = BANNER_RETRY_DELAYS_MS[state.retryCount];
        // Counted when scheduled, not when run, so a retry cancelled before it fires still uses up
        // an attempt.
        state.retryCount++;
        
        Log.d(TAG, adTypeName + " banner ad - scheduling retry " + state.retryCount + "/" + MAX_BANNER_RETRIES + " in " + retryDelay + "ms (error code: " + errorCode + ")");
        
        // Keeps at most one pending retry per view.
        if (state.retryRunnable != null) {
            retryHandler.removeCallbacks(state.retryRunnable);
        }
        
        // Schedule the retry
        final int currentRetryCount = state.retryCount;
        state.retryRunnable = new Runnable() {
            @Override
            public void run() {
                // Check if activity is still valid before retrying
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    Log.d(TAG, adTypeName + " banner ad - activity no longer valid, cancelling retry");
                    return;
                }
                
                // Check if adView is still valid
                if (adView.getParent() == null) {
                    Log.d(TAG, adTypeName + " banner ad - ad view no longer attached, cancelling retry");
                    return;
                }
                
                Log.d(TAG, adTypeName + " banner ad - retrying load (attempt " + (currentRetryCount) + ")");
                loadBannerAd(adView);
            }
        };
        
        retryHandler.postDelayed(state.retryRunnable, retryDelay);
    }

    /**
     * Loads the banner ad with an AdRequest
     */
    private void loadBannerAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Logs banner ad load errors
     */
    private void logBannerAdError(LoadAdError loadAdError, String adTypeName) {
        int errorCode = loadAdError.getCode();
        String errorMessage = loadAdError.getMessage();

        // Suppress "No fill" errors - they indicate no ads available, not a real error
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            Log.d(TAG, adTypeName + " banner ad - no fill (Code: " + errorCode + ")");
        } else {
            Log.w(TAG, adTypeName + " banner ad failed to load - Code: " + errorCode + ", Message: " + errorMessage);
        }
    }

    /**
     * Sets up the ad listener for a banner ad
     */
    private void setupBannerAdListener(AdView adView, String adTypeName, Activity activity) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "Banner ad clicked");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "Banner ad closed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Logs first, then decides on a retry from the same error.
                logBannerAdError(loadAdError, adTypeName);
                // Schedule retry with increasing delays
                handleBannerAdRetry(adView, loadAdError, adTypeName, activity);
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "Banner ad impression recorded");
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, adTypeName + " banner ad loaded successfully");
                // Reset retry count on successful load
                BannerRetryState state = bannerRetryStates.get(adView);
                if (state != null) {
                    state.retryCount = 0;
                    if (state.retryRunnable != null) {
                        retryHandler.removeCallbacks(state.retryRunnable);
                        state.retryRunnable = null;
                    }
                }
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "Banner ad opened");
            }
        });
    }

    /**
     * State tracking for banner ad retries
     */
    private static class BannerRetryState {
        /**
         * retryCount counts retries scheduled since the last successful load. retryRunnable is the
         * pending retry, or null.
         */
        int retryCount = 0;
        Runnable retryRunnable;
        Activity activity;
        String adType;
        
        BannerRetryState(Activity activity, String adType) {
            this.activity = activity;
            this.adType = adType;
        }
    }

    /**
     * Determines if an interstitial ad should be retried
     */
    private boolean shouldRetryInterstitial(int errorCode, int retryAttempt, Activity activity) {
        // Don't retry if we've reached max retries
        if (retryAttempt >= MAX_INTERSTITIAL_RETRIES) {
            Log.d(TAG, "Interstitial ad - max retries reached");
            return false;
        }
        
        // Don't retry if activity is no longer valid
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            // A finishing or destroyed activity ends the retries. The caller then gets the current
            // error.
            return false;
        }
        
        // Only retry on transient errors
        // 0 = INTERNAL_ERROR, 2 = NETWORK_ERROR
        // Don't retry on: 1 = INVALID_REQUEST, 3 = NO_FILL (hard no-fill)
        return errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR || errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR;
    }
}
