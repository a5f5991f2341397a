package com.telnedex.Activities;

import static com.telnedex.testing.Views.assertStarted;
import static com.telnedex.testing.Views.click;
import static com.telnedex.testing.Views.prefs;
import static com.telnedex.testing.Views.texts;
import static com.telnedex.testing.Views.views;
import static com.telnedex.testing.Views.withBackground;
import static com.telnedex.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens between the main menu and a game: the game mode dialog, stage selection, level
 * selection, how to play and the score board. Each screen is started as the app starts it, and
 * its own buttons are pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionScreensTest {

    /**
     * Mode settings in the main menu footer: the dialog stores the chosen mode, and stage
     * selection shows it and offers the same dialog.
     */
    @Test
    public void modeDialogStoresTheChosenMode() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        click(withBackground(menu, R.drawable.settings_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.expert_id).performClick();
        click(withText(dialog, "Save"));
        assertFalse(dialog.isShowing());
        assertEquals(1, prefs("MoveDisk").getLong("GameMode", 0));

        StageSelectionActivity stages = Robolectric.buildActivity(StageSelectionActivity.class).setup().get();
        assertNotNull(withText(stages, "Mode: Expert"));
        click(withBackground(stages, R.drawable.settings_button));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.beginner_id).performClick();
        click(withText(dialog, "Save"));
        assertNotNull(withText(stages, "Mode: Beginner"));
    }

    /**
     * The game screen offers the mode dialog only in the general stage, and saving there starts
     * the level again instead of resuming it.
     */
    @Test
    public void modeDialogInGameOnlyInGeneralStageAndSavingRestartsTheLevel() {
        prefs("MoveDisk").edit().putLong("game_level", 3).apply();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // as after a move, which saves the running game
        prefs("MoveDisk").edit().putLong("STATE", 1).apply();
        click(game.findViewById(R.id.setting_id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.expert_id).performClick();
        click(withText(dialog, "Save"));

        assertEquals(1, prefs("MoveDisk").getLong("GameMode", 0));
        assertEquals(0, prefs("MoveDisk").getLong("STATE", 1));
        assertStarted(game, GameActivity.class);
        assertTrue(game.isFinishing());

        prefs("unlockcount").edit().putInt("gs", 1).apply();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertNull(game.findViewById(R.id.setting_id));
    }

    @Test
    public void generalStageOpensLevelSelection() {
        prefs("unlockcount").edit().putInt("gs", 1).apply();
        StageSelectionActivity stages = Robolectric.buildActivity(StageSelectionActivity.class).setup().get();
        click(withText(stages, "GENERAL"));

        assertEquals(0, prefs("unlockcount").getInt("gs", 1));
        assertStarted(stages, LevelSelectionActivity.class);
    }

    /**
     * The challenge stage stays locked with 4 general levels completed and opens with 5.
     */
    @Test
    public void challengeStageUnlocksAfterFourGeneralLevels() {
        prefs("unlockcount").edit().putInt("unlockcount", 4).apply();
        StageSelectionActivity stages = Robolectric.buildActivity(StageSelectionActivity.class).setup().get();
        click(withText(stages, "CHALLENGE"));
        assertEquals("Finish level 4 of the general stage to unlock", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stages).getNextStartedActivity());

        prefs("unlockcount").edit().putInt("unlockcount", 5).apply();
        stages = Robolectric.buildActivity(StageSelectionActivity.class).setup().get();
        click(withText(stages, "CHALLENGE"));
        assertEquals(1, prefs("unlockcount").getInt("gs", 0));
        assertStarted(stages, LevelSelectionActivity.class);
    }

    /**
     * The general stage fits one page of 12 levels, so there are no arrows; level 1 opens how to
     * play first, other unlocked levels open the game.
     */
    @Test
    public void levelSelectionOpensUnlockedLevels() {
        prefs("unlockcount").edit().putInt("unlockcount", 3).apply();
        LevelSelectionActivity levels = Robolectric.buildActivity(LevelSelectionActivity.class).setup().get();
        assertEquals(numbers(1, 12), pageShown(levels));
        assertNull(withBackground(levels, R.drawable.right_button));

        click(withText(levels, "2"));
        assertEquals(2, prefs("MoveDisk").getLong("game_level", 0));
        assertStarted(levels, GameActivity.class);

        click(withText(levels, "1"));
        assertStarted(levels, InstructionsActivity.class);
    }

    /**
     * Levels up to the highest completed one open; the next one plays the wrong sound and shows a
     * toast.
     */
    @Test
    public void levelsAboveTheHighestCompletedAreLocked() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        prefs("MoveDisk").edit().putLong("SoundMode", 1).apply();
        prefs("unlockcount").edit().putInt("unlockcount", 3).apply();
        LevelSelectionActivity levels = Robolectric.buildActivity(LevelSelectionActivity.class).setup().get();

        click(withText(levels, "3"));
        assertStarted(levels, GameActivity.class);

        click(withText(levels, "4"));
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals("This level is locked", ShadowToast.getTextOfLatestToast());
        ShadowMediaPlayer sound = players.get(players.size() - 1);
        assertEquals(R.raw.wrong, sound.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
    }

    /**
     * The challenge stage has 24 levels: it opens on the page of the highest completed level, and
     * the arrows step through the pages and wrap around at both ends, the dots following.
     */
    @Test
    public void arrowsAndDotsPageThroughTheChallengeLevels() {
        prefs("unlockcount").edit().putInt("gs", 1).putInt("ucs2", 13).apply();
        LevelSelectionActivity levels = Robolectric.buildActivity(LevelSelectionActivity.class).setup().get();
        View right = withBackground(levels, R.drawable.right_button);
        View left = withBackground(levels, R.drawable.left_button);
        assertPage(levels, 1);
        click(right);
        assertPage(levels, 0);
        click(right);
        assertPage(levels, 1);
        click(left);
        assertPage(levels, 0);
        click(left);
        assertPage(levels, 1);

        click(withText(levels, "13"));
        assertEquals(13, prefs("MoveDisk").getLong("gls2", 0));
        assertStarted(levels, GameActivity.class);
    }

    @Test
    public void howToPlayShowsTheInstructionsAndPlayStartsLevelOne() {
        prefs("MoveDisk").edit().putLong("game_level", 5).apply();
        InstructionsActivity help = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        for (int i = 1; i <= 13; i++) {
            int line = help.getResources().getIdentifier("instructionLine" + i, "string", help.getPackageName());
            assertNotNull(withText(help, help.getString(line)));
        }
        assertNotNull(withBackground(help, R.drawable.source));
        assertNotNull(withBackground(help, R.drawable.solution));

        click(withText(help, "Play"));
        assertEquals(1, prefs("MoveDisk").getLong("game_level", 0));
        assertStarted(help, GameActivity.class);
    }

    @Test
    public void scoreBoardShowsIdealAndBestMovesOfEachLevel() {
        prefs("best3").edit().putInt("best3", 9).apply();
        ScoreBoardActivity board = Robolectric.buildActivity(ScoreBoardActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) views(board.getWindow().getDecorView(), ScrollView.class).get(0).getChildAt(0);

        // the column titles, 12 levels and an empty row at the end
        assertEquals(14, rows.getChildCount());
        for (int level = 1; level <= 12; level++) {
            List<String> row = texts(rows.getChildAt(level));
            assertEquals(List.of("" + level, "" + ((1 << level) - 1), level == 3 ? "9" : "-"), row);
        }
    }

    private void assertPage(LevelSelectionActivity levels, int page) {
        assertEquals(numbers(page * 12 + 1, page * 12 + 12), pageShown(levels));
        int highlighted = levels.getColor(R.color.woodBorderAlpha);
        List<TextView> dots = new ArrayList<>();
        for (TextView view : views(levels.getWindow().getDecorView(), TextView.class)) {
            if ("\u2022".equals(view.getText().toString())) dots.add(view);
        }
        assertEquals(2, dots.size());
        assertEquals(highlighted, dots.get(page).getCurrentTextColor());
        assertTrue(highlighted != dots.get(1 - page).getCurrentTextColor());
    }

    private static List<String> numbers(int from, int to) {
        List<String> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) numbers.add("" + i);
        return numbers;
    }

    /**
     * The pager holds the pages beside the shown one too, and scrolls to a page as frames are
     * drawn. Robolectric draws none, so the screen is drawn once a second on.
     */
    private static List<String> pageShown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        ViewPager pager = views(screen, ViewPager.class).get(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return texts(page);
        }
        return null;
    }
}
