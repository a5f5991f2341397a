/*
 * Shows the game's levels as swipeable pages of numbered buttons and starts or blocks the chosen
 * level. onCreate first caches the shared singletons, then designLayout builds a header, a title,
 * a game-mode row or challenge label, and a ViewPager whose pages are all built up front. The
 * current page index is a field shared by the pager's page-change listener and the footer's arrow
 * buttons, so paging by swipe or by button keeps the dots, background and arrows in step. Tapping
 * a level checks it against the highest completed level before navigating.
 */
package com.telnedex.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnedex.Model.Dimension;
import com.telnedex.Model.ScaleConversion;
import com.telnedex.customViews.dialog.DialogGameModeSelection;
import com.telnedex.utils.ActivityNavigator;
import com.telnedex.utils.ButtonFactory;
import com.telnedex.utils.FabricUserActions;
import com.telnedex.utils.GameLevel;
import com.telnedex.utils.GameMode;
import com.telnedex.utils.GameState;
import com.telnedex.utils.Global;
import com.telnedex.utils.HeaderFactory;
import com.telnedex.utils.LayoutParamsFactory;
import com.telnedex.utils.SoundControl;
import com.telnedex.utils.TextViewFactory;
import com.telnedex.utils.ToastManager;

public class LevelSelectionActivity extends Activity {

    /**
     * One prebuilt layout per page, filled once by getViewPager and handed out by the adapter; its
     * length sets both the page count and the number of dots.
     */
    private LinearLayout pageLayouts[];
    /**
     * Zero-based index of the visible page, written by the page listener, the arrow buttons and
     * getBody.
     */
    int current_page_no = 0;
    /**
     * Next level number to place on a button; getLevels advances it across calls and nothing here
     * resets it, so consecutive pages continue the numbering.
     */
    int level = 1;
    /**
     * Page indicator dots, created only when a footer is built (more than one page).
     */
    private TextView dots[];
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Backgrounds cycle over six entries, so for example page 7 reuses entry 7 % 6 = 1.
            updateDots(position);
            relativeLayout.setBackgroundResource(Global.BACKGROUNDS[position % 6]);
            current_page_no = position;

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
    private RelativeLayout relativeLayout;
    private Dimension dimension;
    private ButtonFactory buttonFactory;
    private TextViewFactory textViewFactory;
    private ViewPager viewPager;
    private SoundControl soundControl;
    private ActivityNavigator activityNavigator;
    private TextView gameModeTextView;
    private DialogGameModeSelection dialogGameModeSelection;
    private Activity activity;
    private GameLevel gameLevel;

    /**
     * changes the color of status bar to transparent
     */
    private void changeStatusBarColor() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Design layout
     */
    private void designLayout() {
        // The title, mode row and level pages stack in a horizontal-layout helper that sits below
        // the header.
        relativeLayout = Global.getBackgroundLayout2(activity);
        ViewGroup linearLayout = Global.getHorizontalLayout(this);

        View topLayout = HeaderFactory.getInstance().getHomeHeader(activity);
        TextView textView = textViewFactory.getTitleTextView(this);
        textView.setText(R.string.select_level);
        textView.setPadding(0, 0, 0, 0);
        linearLayout.addView(textView);

        // The general stage gets a tappable mode selector; other stages show a disabled challenge
        // button that serves only as a label.
        if (gameLevel.isGameStageGeneral(this))
            linearLayout.addView(getGameModeLayout());
        else {
            Button button = ButtonFactory.getInstance().get_try_challenge_mode_button(this);
            button.setText(getResources().getText(R.string.stage_challenge));
            button.setEnabled(false);
            linearLayout.addView(button);
        }

        linearLayout.addView(getBody());

        relativeLayout.addView(topLayout,
                LayoutParamsFactory.getTopLayoutParams());
        relativeLayout.addView(linearLayout,
                LayoutParamsFactory.getBelowLayoutParams());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Navigates back to stage selection and still passes the key on to the default
            // handling.
            activityNavigator.stageSelectionBack(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    private LinearLayout getBody() {
        // The pager height is the screen height divided by 1.8, e.g. 1800 px gives 1000 px.
        ViewPager viewPager = getViewPager();
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (dimension.getHEIGHT() / 1.8)));

        final LinearLayout linearLayout = Global.getLinearRow(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(viewPager);

        LinearLayout linearLayout2 = Global.getLinearRow(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);

        // With a single page there are no arrows or dots and the pager stays on page 0.
        if (getNumberOfPages() > 1) {
            // Opens on the page holding the highest completed level; getViewPager has already
            // built the pages, so the jump needs no animation.
            current_page_no = getCurrentPage();
            // The footer goes into the outer column before the pager's container, so it shows
            // above the pages.
            linearLayout2.addView(getFooter());
            viewPager.setCurrentItem(current_page_no, false);
        }

        linearLayout2.addView(linearLayout);
        return linearLayout2;
    }

    private int getCurrentPage() {
        // Maps a 1-based level to its 0-based page: with 12 per page, 24 gives 24 % 12 == 0 so
        // page 1, and 25 gives page 2; a value of 0 gives -1.
        int maxGameLevelCompleted = gameLevel.getMaxGameLevelCompleted(this);

        if (maxGameLevelCompleted % Global.constant.MAX_LEVEL_PER_PAGE == 0)
            return (maxGameLevelCompleted / Global.constant.MAX_LEVEL_PER_PAGE) - 1;
        else
            return (maxGameLevelCompleted / Global.constant.MAX_LEVEL_PER_PAGE);
    }

    private LinearLayout getDotsLayout(int current_page_no) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(0, 0, 0, 0);

        // Depends on pageLayouts already being filled, which getBody guarantees by building the
        // pager first.
        dots = new TextView[pageLayouts.length];

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);

            linearLayout.addView(dots[i]);
        }
        // Colours the dots for the page passed in, here always 0; the page listener recolours them
        // afterwards.
        updateDots(current_page_no);
        return linearLayout;
    }

    private LinearLayout getFooter() {
        LinearLayout linearLayout = Global.getLinearRow(this);
        LinearLayout leftLayout = Global.getLinearRow(this);
        LinearLayout centreLayout = Global.getLinearRow(this);
        LinearLayout RightLayout = Global.getLinearRow(this);

        leftLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        leftLayout.setGravity(Gravity.START);
        // The side padding of 1.6 button widths pulls each arrow toward the centre of its third of
        // the screen width.
        leftLayout.setPadding((int) (dimension.getLevelButtonWidth() * 1.6), 0, 0, 0);

        RightLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RightLayout.setGravity(Gravity.CENTER);

        centreLayout.setLayoutParams(new ViewGroup.LayoutParams(dimension.getWIDTH() / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        centreLayout.setGravity(Gravity.END);
        centreLayout.setPadding(0, 0, (int) (dimension.getLevelButtonWidth() * 1.6), 0);

        View rightButton = buttonFactory.getRightButton(this);
        View leftButton = buttonFactory.getLeftButton(this);

        // The button from getRightButton sits in leftLayout, which is added last, so it ends up at
        // the right edge; the left button ends up first.
        leftLayout.addView(rightButton);
        centreLayout.addView(leftButton);
        RightLayout.addView(getDotsLayout(0));

        linearLayout.addView(centreLayout);
        linearLayout.addView(RightLayout);
        linearLayout.addView(leftLayout);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around: with 3 pages, pressing on page 2 returns to page 0.
                if (current_page_no < getNumberOfPages() - 1) {
                    current_page_no++;
                } else {
                    current_page_no = 0;
                }
                // Uses the field set in getViewPager; the resulting page change fires the
                // listener, which updates the dots and background.
                viewPager.setCurrentItem(current_page_no, true);
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current_page_no > 0) {
                    current_page_no--;
                } else {
                    // Going back from page 0 wraps to the last page.
                    current_page_no = getNumberOfPages() - 1;
                }
                viewPager.setCurrentItem(current_page_no, true);

            }
        });

        return linearLayout;
    }

    private LinearLayout getLevels() {
        // Each page holds two rows, and button i goes into row i / 6, so a page can hold at most
        // 12 buttons before the row index runs out of bounds.
        LinearLayout rowLayouts[] = new LinearLayout[2];
        for (int i = 0; i < 2; i++) {
            rowLayouts[i] = Global.getLinearRow(activity);
            rowLayouts[i].setPadding(0, dimension.getDISK_HEIGHT() / 3, 0, 0);
        }

        for (int i = 0; i < Global.constant.MAX_LEVEL_PER_PAGE; i++) {
            // Stops early on the last page when the total level count is not a multiple of the
            // page size, leaving that page partly filled.
            if (level > gameLevel.getMaxLevels(this))
                break;

            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setLayoutParams(LayoutParamsFactory.getWrampContentPram());
            // Indices 5 and 11 are the last buttons of the two rows, so they get no right-hand
            // gap.
            if (i != 5 && i != 11)
                linearLayout.setPadding(0, 0, dimension.getDISK_HEIGHT() / 2, 0);

            String buttonText = "" + level;
            // The button factory takes a zero-based index, one less than the displayed level
            // number.
            Button button = buttonFactory.getLevelButton(this, level - 1);
            button.setText(buttonText);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected level is read back from the button text rather than captured,
                    // since the shared counter has moved on by the time of the click.
                    levelSelected(Integer.parseInt(((Button) v).getText().toString()));
                }
            });

            linearLayout.addView(button);
            rowLayouts[i / 6].addView(linearLayout);
            level++;

        }
        LinearLayout layout = Global.getLinearRow(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.TOP);

        for (int j = 0; j < 2; j++) {
            layout.addView(rowLayouts[j]);
        }

        return layout;
    }

    /*
    * get no of pages
    * */
    private int getNumberOfPages() {
        int maxLevels = gameLevel.getMaxLevels(this);
        // Rounds up: for example, 30 levels at 12 per page gives 2 full pages plus a remainder of
        // 6, so 3 pages.
        int numberOfPages = maxLevels / Global.constant.MAX_LEVEL_PER_PAGE;
        if (maxLevels % Global.constant.MAX_LEVEL_PER_PAGE > 0)
            return numberOfPages + 1;
        else
            return numberOfPages;
    }

    private ViewPager getViewPager() {
        // The layout extends under the status bar, which changeStatusBarColor then makes
        // transparent.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        viewPager = new ViewPager(this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        viewPager.setLayoutParams(layoutParams);

        int numberOfPages = getNumberOfPages();
        pageLayouts = new LinearLayout[numberOfPages];
        for (int i = 0; i < numberOfPages; i++) {
            // Each getLevels call continues from the shared level counter, so page i shows the
            // next block of numbers.
            pageLayouts[i] = getLevels();
        }
        changeStatusBarColor();
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        return viewPager;
    }

    private void levelSelected(int level) {
        // The chosen level is logged and stored, and the game state is marked finished, before the
        // lock check runs.
        FabricUserActions.actionLevelSelected(this, level);
        gameLevel.setGameLevel(this, level);
        new GameState(this).setGameFinished();
        // A level is playable only if it is at or below the highest completed level; otherwise it
        // plays the wrong sound and shows a locked message.
        if (level <= gameLevel.getMaxGameLevelCompleted(this)) {
            soundControl.click(activity);
            // Level 1 in the general stage opens the how-to-play screen first instead of the game.
            if (level == 1 && gameLevel.isGameStageGeneral(this))
                activityNavigator.howToPlay(this);
            else
                activityNavigator.gameActivity(this);
        } else {
            soundControl.wrong(this);
            ToastManager.getInstance().show(this, getResources().getString(R.string.level_locked));
        }
    }

    private void updateDots(int current_page_no) {
        // Every dot is reset to the dark colour first so that only the selected page's dot stays
        // highlighted.
        for (TextView dot : dots)
            dot.setTextColor(ContextCompat.getColor(this, R.color.vDarkBrown));

        if (dots.length > 0)
            dots[current_page_no].setTextColor(ContextCompat.getColor(this, R.color.woodBorderAlpha));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Global.initialiseFabric(this);
        // Must run before designLayout, which uses the factories, gameLevel and dimension cached
        // here.
        setGlobalVariables();

        designLayout();

        setContentView(relativeLayout);
        // Runs after setContentView, once the root layout has been built.
        Global.addAddSmall(relativeLayout, this);
    }

    private LinearLayout getGameModeLayout() {
        gameModeTextView = textViewFactory.getTitleTextView2(this);
        gameModeTextView.setPadding((int) ScaleConversion.dipToPixels(activity, 5), 0, 0, 10);

        final View settingsButton = buttonFactory.getSettingsButton(this);


        // One listener serves both the label and the settings button, so tapping either opens the
        // mode dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FabricUserActions.actionSettingsClicked(activity, "Level");
                SoundControl.getInstance().click(LevelSelectionActivity.this);
                dialogGameModeSelection.show();
            }
        };

        LinearLayout linearLayout = Global.getLinearRow(activity);
        linearLayout.setPadding(0, 0, 0, (int) ScaleConversion.dipToPixels(activity, 2));

        gameModeTextView.setOnClickListener(onClickListener);
        settingsButton.setOnClickListener(onClickListener);

        linearLayout.addView(settingsButton);
        linearLayout.addView(gameModeTextView);
        // Fills the label right after it is created; the dialog's save hook later calls
        // setGameMode again to refresh it.
        setGameMode();
        return linearLayout;
    }

    private void setGameMode() {
        // Stage 2 takes precedence over the beginner and expert choice when building the label
        // text.
        String stage = gameLevel.isGameStage2(this) ?
                getResources().getString(R.string.stage2_name) :
                GameMode.getInstance().isModeBeginner(this) ?
                        getResources().getString(R.string.beginner) :
                        getResources().getString(R.string.expert);
        String gameMode = getResources().getString(R.string.mode) + stage;
        gameModeTextView.setText(gameMode);
    }

    private void setGlobalVariables() {
        activity = this;
        dimension = Dimension.getInstance(this);
        buttonFactory = ButtonFactory.getInstance();
        textViewFactory = TextViewFactory.getInstance();
        gameLevel = GameLevel.getInstance();
        activityNavigator = ActivityNavigator.getInstance();
        soundControl = SoundControl.getInstance();
        // The dialog is only shown from the mode row, which exists only in the general stage, so
        // the callback runs only when gameModeTextView has been set.
        dialogGameModeSelection = new DialogGameModeSelection(this) {
            @Override
            public void save() {
                setGameMode();
            }
        };
    }

    /**
     * Serves the prebuilt page layouts rather than creating views, so a page keeps its buttons
     * when it scrolls out and back.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout view = pageLayouts[position];
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Only detaches the view from the pager; the instance stays in pageLayouts and is
            // reattached on the next instantiateItem.
            container.removeView(view);
        }
    }
}
