/*
 * Holds app-wide constants and static helpers that build the shared screen scaffolding:
 * full-screen background and body layouts, row and column containers, banner ads, and the
 * bottom-right "more games" and sudoku buttons. Layout sizes come from the `Dimension` singleton
 * and layout parameters from `LayoutParamsFactory`, so these helpers expect an `Activity` whose
 * dimensions are already available. The background image is picked from the level stored in
 * `GameLevel`. Ad placement goes through the `AdManager` singleton. `getSELECTED_ROW` maps a
 * horizontal screen position to one of three disk columns, using the same `Dimension` values.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;

public class Global {

    public static final int MAX_LEVELS = 12;
    /**
     * Indexed with the stored game level modulo 5, so only positions 0 to 4 are reached, and the
     * level must be non-negative. For example, level 7 gives 7 % 5 = 2, which is back_ground3.
     */
    public static int[] BACKGROUNDS = {R.drawable.back_ground1, R.drawable.back_ground2,
            R.drawable.back_ground3, R.drawable.back_ground4, R.drawable.back_ground5, R.drawable.back_ground1};


    /**
     * Shared drawing values, preference key strings, and stage and swipe codes. Keys declared
     * without `public` can only be referenced from classes in this package.
     */
    public static final class constant {

        public static final int RADIUS = 5;
        public static final int SHADOW = Color.BLACK;
        public static final int DX = 2;
        public static final int DY = 2;

        /**
         * Preference keys; changing any of these strings makes values saved under the old key
         * unreachable.
         */
        static final String PREFS_NAME = "MoveDisk";
        static final String UNLOCK_COUNT = "unlockcount";
        static final String UNLOCK_COUNT_STAGE_2 = "ucs2";

        public static final String BEST = "best";
        static final String MODE = "GameMode";
        static final String SOUND = "SoundMode";
        static final String DISK_STACK = "DiskStack";

        static final String COUNTER1 = "counter1";
        static final String COUNTER2 = "counter2";

        static final String GAME_STATE = "STATE";
        static final String GAME_LEVEL = "game_level";
        static final String GAME_LEVEL_STAGE2 = "gls2";


        public static final int MAX_LEVEL_PER_PAGE = 12;
        /**
         * The four swipe directions are numbered 0 to 3; anything storing or comparing these codes
         * depends on these exact numbers.
         */
        public static final int SWIPE_UP = 0;
        public static final int SWIPE_RIGHT = 1;
        public static final int SWIPE_LEFT = 2;
        public static final int SWIPE_DOWN = 3;

        static final String GAME_STAGE = "gs";
        static final int MAX_LEVEL_STAGE_1 = 12;
        /**
         * Stage codes: 0 is the general stage and 1 is the challenge stage.
         */
        public static final int GAME_STAGE_GENERAL = 0;
        public static final int GAME_STAGE_CHALLENGE = 1;
        public static final int CHALLENGE_UNLOCK_COUNT = 4;
        public static final int ADDITIONAL_MOVES = 3;
        public static String RATING_CLICKED = "rc";


    }

    /**
     * Stage 9 or lower gives 11, stage 11 gives 13 and stage 12 gives 14. Every other stage,
     * namely 10 and anything above 12, falls through to `MAX_LEVELS`, which is 12.
     */
    static int getMAX_LEVELS(int gameStage) {

        if (gameStage <= 9)
            return 11;
        if (gameStage == 11)
            return 13;
        if (gameStage == 12)
            return 14;

        return MAX_LEVELS;

    }

    /**
     * Stages up to 9 get a footer height of 50; every later stage gets 32.
     */
    public static int getFooterHeight(int stage) {
        if (stage <= 9)
            return 50;
        return 32;
    }


    public static void initialiseFabric(Activity activity) {
    }


    public static void addMoreGamesButton(RelativeLayout layout, Activity activity) {
        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        // The button is pinned by `getBottomRightLayoutParams`, so it shares that corner with
        // anything else added using the same parameters.
        layout.addView(buttonFactory.get_more_games_button(activity), LayoutParamsFactory.getBottomRightLayoutParams());
    }

    public static void addAddSmall(RelativeLayout layoutToAdd, Activity activity) {
        AdManager.getInstance().addCompactBannerAd(layoutToAdd, activity);
    }

    public static void addAddFullWidth(RelativeLayout layoutToAdd, Activity activity) {
        // The size passed here is a new `AdSize` object, so it never matches the identity checks
        // in `get_add_view`, and the full-width view is always built directly there.
        layoutToAdd.addView(get_add_view(activity, new AdSize(AdSize.FULL_WIDTH, 50)), LayoutParamsFactory.getBottomLayoutParams());
    }

    /**
     * Goes through every network the `ConnectivityManager` reports and returns true at the first
     * one whose state is `CONNECTED`. Networks with null info are skipped, and an empty list gives
     * false.
     */
    static boolean checkNetwork(Activity activity) {
        ConnectivityManager conMgr =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = conMgr.getAllNetworks();
        for (Network currentNetwork :
                networks) {
            NetworkInfo netInfo = conMgr.getNetworkInfo(currentNetwork);
            if (netInfo != null && netInfo.getState().equals(NetworkInfo.State.CONNECTED))
                return true;
        }
        return false;
    }

    @Deprecated
    public static void addAddSmartBanner(RelativeLayout layout, Activity activity) {
        // Kept only as an alias that forwards to the adaptive banner.
        addAdaptiveBanner(layout, activity);
    }

    public static void addAdaptiveBanner(RelativeLayout layout, Activity activity) {
        AdManager.getInstance().addAdaptiveBannerAd(layout, activity);
    }

    @Deprecated
    private static AdView get_add_view(Activity activity, AdSize adSize) {
        // This compares object references, not sizes, so only the library's own `SMART_BANNER` or
        // `BANNER` instances go to the compact banner. Any other size gets a standalone `AdView`
        // that is loaded immediately using the banner unit id from resources.
        if (adSize == AdSize.SMART_BANNER || adSize == AdSize.BANNER)
            return AdManager.getInstance().createCompactBannerAd(activity);
        AdView mAdView = new AdView(activity);
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(activity.getResources().getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return mAdView;
    }


    /**
     * Full-screen vertical container with children aligned to the top, using the level-dependent
     * background picked from `BACKGROUNDS`.
     */
    public static LinearLayout getBackgroundLayout(Activity activity) {
        GameLevel gameLevel = GameLevel.getInstance();
        LinearLayout backgroundLayout = new LinearLayout(activity);
        backgroundLayout.setLayoutParams(LayoutParamsFactory.getFullScreenPram());
        backgroundLayout.setOrientation(LinearLayout.VERTICAL);
        backgroundLayout.setGravity(Gravity.TOP);
        int background_id = BACKGROUNDS[(gameLevel.getGameLevel(activity) % 5)];
        backgroundLayout.setBackgroundResource(background_id);
        return backgroundLayout;
    }

    /**
     * Same background choice as `getBackgroundLayout`, but as a `RelativeLayout`, so callers can
     * anchor children such as ads and corner buttons.
     */
    public static RelativeLayout getBackgroundLayout2(Activity activity) {
        GameLevel gameLevel = GameLevel.getInstance();
        RelativeLayout backgroundLayout = new RelativeLayout(activity);
        backgroundLayout.setLayoutParams(LayoutParamsFactory.getFullScreenPram());
        int background_id = BACKGROUNDS[(gameLevel.getGameLevel(activity) % 5)];
        backgroundLayout.setBackgroundResource(background_id);
        return backgroundLayout;
    }

    public static LinearLayout getBodyLayout(Activity activity) {
        LinearLayout bodyLayout = new LinearLayout(activity);
        bodyLayout.setLayoutParams(LayoutParamsFactory.getFullScreenPram());
        // Horizontal, with gravity at the bottom, so children line up along the lower edge of the
        // full screen.
        bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
        bodyLayout.setGravity(Gravity.BOTTOM);
        return bodyLayout;
    }

    /**
     * Despite its name, this returns a vertical column whose width is `RIGHT_LEFT_LAYOUT_WIDTH`
     * and whose height matches the parent, with its children centered.
     */
    public static LinearLayout getHorizontalLayout(Activity activity) {

        LinearLayout rowOneLayout = new LinearLayout(activity);
        rowOneLayout.setLayoutParams(new ViewGroup.LayoutParams(Dimension.getInstance(activity).getRIGHT_LEFT_LAYOUT_WIDTH(),
                ViewGroup.LayoutParams.MATCH_PARENT));
        rowOneLayout.setOrientation(LinearLayout.VERTICAL);
        rowOneLayout.setGravity(Gravity.CENTER);

        return rowOneLayout;
    }

    /**
     * Full-width horizontal row with centered children; the header builders reuse it and then
     * override its gravity or orientation.
     */
    public static LinearLayout getLinearRow(Activity activity) {

        LinearLayout rowOneLayout = new LinearLayout(activity);
        rowOneLayout.setLayoutParams(LayoutParamsFactory.getFullWidthPram());
        rowOneLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowOneLayout.setGravity(Gravity.CENTER);

        return rowOneLayout;

    }


    public static int getColor(Activity activity, int colorId) {
        return activity.getColor(colorId);
    }


    /**
     * Returns 0, 1 or 2 for the disk column under x, or -1 when x is outside the screen span. The
     * left column also covers the left margin, and the right column covers the right margin.
     */
    public static int getSELECTED_ROW(Activity activity, int currentXDisplayed) {


        Dimension dimension = Dimension.getInstance(activity);
        // Margin on each side of the three columns. For example, a width of 1080 and a column
        // width of 300 give (1080 - 900) / 2 = 90.
        int padding = (dimension.getWIDTH() - 3 * dimension.getDISK_ROW_WIDTH()) / 2;

        // With those numbers, x from 0 to 389 gives 0, 390 to 689 gives 1, and 690 to 1080
        // inclusive gives 2. A negative x, or anything above 1080, gives -1.
        if (currentXDisplayed >= 0 && currentXDisplayed < padding + dimension.getDISK_ROW_WIDTH())
            return 0;

        if (currentXDisplayed >= padding + dimension.getDISK_ROW_WIDTH() && currentXDisplayed < padding + 2 * dimension.getDISK_ROW_WIDTH())
            return 1;

        if (currentXDisplayed >= padding + 2 * dimension.getDISK_ROW_WIDTH() && currentXDisplayed <= padding * 2 + 3 * dimension.getDISK_ROW_WIDTH())
            return 2;

        return -1;
    }

    public static void initializeMobileAds(Activity activity) {
        AdManager.getInstance().initializeMobileAds(activity);
    }

    public static void addSudokuButton(RelativeLayout hanoi_grid, Activity activity, int positionInPage) {
        ButtonFactory buttonFactory = ButtonFactory.getInstance();
        // Placed with the same bottom-right parameters as the more-games button; `positionInPage`
        // is passed through to the button factory unchanged.
        hanoi_grid.addView(buttonFactory.getSudokuButton(activity, positionInPage), LayoutParamsFactory.getBottomRightLayoutParams());
    }


}
