/*
 * Drives whole games through the GameScreen helper under Robolectric and checks what each ending
 * leaves behind: the dialog shown, its texts and buttons, and the values written to shared
 * preferences such as the best move count, the unlock count and the stored level. Two helpers set
 * the board up without playing. resumeOneMoveBeforeTheEnd commits a saved game before opening the
 * activity, while startPoles and solve play a challenge level to its end in the fewest moves.
 * Several reads pass a default that differs from the expected value, so a passing assertion shows
 * the value was really written.
 */
package com.telnedex.Activities;

import static com.telnedex.testing.Views.assertStarted;
import static com.telnedex.testing.Views.click;
import static com.telnedex.testing.Views.prefs;
import static com.telnedex.testing.Views.withBackground;
import static com.telnedex.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.telnedex.Model.Game.Levels;
import com.telnedex.Model.Game.Position;
import com.telnedex.Model.Game.Positions;
import com.telnedex.customViews.dialog.DialogAllLevelsFinished;
import com.telnedex.customViews.dialog.DialogCounterFinished;
import com.telnedex.customViews.dialog.DialogLevelSolved;
import com.telnedex.customViews.dialog.DialogRating;
import com.telnedex.testing.GameScreen;
import com.telnedex.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ends of a game: a level solved, the last level solved, and the moves run out; also the
 * challenge stage's levels from assets/level.json.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest {

    @Test
    public void aSolvedLevelShowsItsMovesKeepsTheBestUnlocksTheNextAndNextOpensIt() {
        GameScreen screen = GameScreen.start(0, 1, false);
        // This single move from pole 0 to pole 2 solves level 1 and equals its ideal count, so
        // ideal, best and current all read 1.
        screen.move(0, 2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogLevelSolved && dialog.isShowing());
        String texts = texts(dialog);
        // The joined texts are also the assertion message, so a failure prints everything the
        // dialog showed.
        assertTrue(texts, texts.contains("Ideal moves: 1") && texts.contains("Your best moves: 1")
                && texts.contains("Your moves: 1"));
        assertEquals(1, best(1));
        // With a default of 1, a pass proves the solve wrote 2 into the unlockcount file.
        assertEquals(2, prefs("unlockcount").getInt("unlockcount", 1));

        click(withText(dialog, "Next Level"));
        assertStarted(screen.activity, GameActivity.class);
        // Next Level stores the following level under game_level in the MoveDisk file; the default
        // of 1 rules out a missing value.
        assertEquals(2, prefs("MoveDisk").getLong("game_level", 1));
    }

    @Test
    public void theSolvedDialogPostsTheResultReplaysAndGoesHome() {
        GameScreen screen = GameScreen.start(0, 1, false);
        // Two moves through the middle pole solve level 1 in one more than the ideal, so the
        // shared text reports 2 moves.
        screen.move(0, 1).move(1, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();

        click(withBackground(dialog, R.drawable.twitter));
        // getNextStartedActivity removes the intent it returns, so later calls see only what was
        // started after this one.
        Intent tweet = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString(), tweet.getDataString().contains("I completed stage 1 with 2 moves"));

        // no Facebook app here: FacebookHelper tells so and posts nothing
        click(withBackground(dialog, R.drawable.facebook));
        assertEquals("Facebook app not installed!..", ShadowToast.getTextOfLatestToast());
        // Nothing is queued after the tweet intent was taken, so the facebook click started no
        // activity.
        assertNull(shadowOf(screen.activity).getNextStartedActivity());

        click(withBackground(dialog, R.drawable.refresh_button));
        assertStarted(screen.activity, GameActivity.class);
        // Replay keeps the stored level at 1 rather than moving on.
        assertEquals(1, prefs("MoveDisk").getLong("game_level", 1));
        click(withBackground(dialog, R.drawable.home_button));
        assertStarted(screen.activity, MainMenuActivity.class);
    }

    @Test
    public void fewerMovesReplaceTheBestAndMoreDoNot() {
        // A best of 3 for level 1 is stored before the first game, under key best1 in a file of
        // the same name, just as best() reads it.
        prefs("best1").edit().putInt("best1", 3).commit();
        GameScreen.start(0, 1, false).move(0, 1).move(1, 2);
        // Two moves beat the stored 3, so the best drops to 2.
        assertEquals(2, best(1));

        // This three-move solve (to the middle pole, back, then straight across) is worse than 2,
        // so the best stays at 2 and the dialog shows both numbers.
        GameScreen.start(0, 1, false).move(0, 1).move(1, 0).move(0, 2);
        assertEquals(2, best(1));
        String texts = texts(ShadowDialog.getLatestDialog());
        assertTrue(texts, texts.contains("Your best moves: 2") && texts.contains("Your moves: 3"));
    }

    @Test
    public void solvingLevel5AsksForARating() {
        // The saved game leaves only the smallest disk to carry from pole 0 to pole 2, so this
        // single move solves level 5.
        resumeOneMoveBeforeTheEnd(5).move(0, 2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogRating && dialog.isShowing());
    }

    @Test
    public void nextShowsAnInterstitialBeforeLevel7() {
        GameScreen screen = resumeOneMoveBeforeTheEnd(6).move(0, 2);
        // Clearing the log keeps events from the solve out of the check, so only what the Next
        // Level click logs can match.
        ShadowLog.clear();

        click(withText(ShadowDialog.getLatestDialog(), "Next Level"));
        // Any FirebaseAnalytics log entry whose message mentions InterstitialAd passes.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("InterstitialAd")));
        assertStarted(screen.activity, GameActivity.class);
        assertEquals(7, prefs("MoveDisk").getLong("game_level", 1));
    }

    @Test
    public void solvingTheLastLevelShowsAllLevelsFinished() {
        // Level 12 is solved from its saved state, and the latest dialog is
        // DialogAllLevelsFinished.
        GameScreen screen = resumeOneMoveBeforeTheEnd(12).move(0, 2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogAllLevelsFinished && dialog.isShowing());
        assertTrue(texts(dialog).contains("You have completed all the levels."));

        click(withBackground(dialog, R.drawable.refresh_button));
        assertStarted(screen.activity, GameActivity.class);
        // Replay keeps level 12; the three buttons are clicked on the same dialog one after
        // another, each checked by the activity it started.
        assertEquals(12, prefs("MoveDisk").getLong("game_level", 1));
        click(withBackground(dialog, R.drawable.home_button));
        assertStarted(screen.activity, MainMenuActivity.class);
        click(withText(dialog, "Try for a better score"));
        assertStarted(screen.activity, GameActivity.class);
        // With a default of 12, a pass shows the last button stored level 1, so the levels start
        // over.
        assertEquals(1, prefs("MoveDisk").getLong("game_level", 12));
    }

    @Test
    public void outOfMovesInExpertModeOffersMoreMovesHomeAndRetry() {
        GameScreen screen = GameScreen.start(0, 1, true);
        // In expert mode level 1 allows two moves here: going to the middle pole and back uses
        // both without solving, and the counter shows the moves left, now 0.
        screen.move(0, 1).move(1, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogCounterFinished && dialog.isShowing());
        assertTrue(texts(dialog).contains("No moves left!"));
        assertEquals("Moves: 0", screen.counter());

        // the stand-in's rewarded ad is loaded by now and rewards at once
        click(withText(dialog, "Get 3 more moves"));
        // The reward hides the dialog and sets the counter to 3 moves left, with a toast saying
        // so.
        assertFalse(dialog.isShowing());
        assertEquals("Moves: 3", screen.counter());
        assertEquals("3 extra moves added", ShadowToast.getTextOfLatestToast());

        // These three moves end on the middle pole, using up the extra moves without solving, so
        // the same dialog object shows again.
        screen.move(0, 1).move(1, 0).move(0, 1);
        assertTrue(dialog.isShowing());
        click(withBackground(dialog, R.drawable.home_button));
        assertStarted(screen.activity, MainMenuActivity.class);
        // Home and Retry are clicked on the same dialog in turn; Retry hides it and starts a new
        // GameActivity.
        click(withText(dialog, "Retry"));
        assertFalse(dialog.isShowing());
        assertStarted(screen.activity, GameActivity.class);
    }

    @Test
    public void aChallengeLevelTakesItsDisksPlaceAndMoveLimitFromLevelJson() {
        GameScreen screen = GameScreen.start(1, 2, false);
        // Challenge level 2 starts with its move limit from level.json, 10, shown as moves left.
        assertEquals("Moves: 10", screen.counter());

        // startPoles reads the disk layout from level.json, and solve carries every disk, largest
        // first, to pole 2 in the fewest moves.
        solve(screen, startPoles(screen.activity, 2), 0, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLevelSolved);
        // The counter ends at 5, so the optimal solution of this layout took 5 moves.
        assertEquals("Moves: 5", screen.counter());
    }

    /** Challenge level 1 allows 9 moves; its smallest disk, number 2, starts on top of pole 0. */
    @Test
    public void theChallengeCounterEndsTheGameAtZero() {
        GameScreen screen = GameScreen.start(1, 1, false);
        // move % 2 * 2 is 0 on even turns and 2 on odd ones, so the smallest disk shuttles from 0
        // to 2 and back. Eight such moves use 8 of the 9 and leave it on pole 0.
        for (int move = 0; move < 8; move++) screen.move(move % 2 * 2, 2 - move % 2 * 2);
        assertEquals("Moves: 1", screen.counter());
        // getLatestDialog may return null here, and null is not an instance of any type, so the
        // check passes as long as no counter dialog appeared.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogCounterFinished);

        // The ninth move takes the counter to 0 without solving, and the counter dialog appears.
        screen.move(0, 2);
        assertEquals("Moves: 0", screen.counter());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogCounterFinished);
    }

    /** With no stage stored, the game is in the general stage only. */
    @Test
    public void aNewPlayersFirstLevelIsTheGeneralStage() {
        // The path runs from the menu to How to play and then to Play, each next activity built
        // from the intent the previous one started.
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.instructions_id).performClick();
        Activity howToPlay = Robolectric.buildActivity(InstructionsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        withText(howToPlay, "Play").performClick();
        GameScreen screen = GameScreen.open(shadowOf(howToPlay).getNextStartedActivity());

        // The game screen's texts must include Beginner, the label checked here for the general
        // stage.
        assertTrue(texts(screen.activity.getWindow().getDecorView()).contains("Beginner"));
        // Lifting the top disk of pole 0 and dropping it back costs no move, so no counter dialog
        // follows.
        screen.liftFrom(0).drop();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogCounterFinished);
    }

    /**
     * Opens a general level as Resume does, saved one move before its end: all disks on the third
     * pole but the smallest, which stands on the first.
     */
    private static GameScreen resumeOneMoveBeforeTheEnd(int level) {
        // The save sets STATE 1, the same value that makes the menu offer Resume, and an empty
        // DiskStack. The disk with the highest index goes on pole 0 and all others on pole 2; for
        // level 5 that is d0 to d3 set to 2 and d4 set to 0.
        SharedPreferences.Editor saved = prefs("MoveDisk").edit().putLong("game_level", level)
                .putLong("STATE", 1).putString("DiskStack", "{\"items\":[]}").putLong("d" + (level - 1), 0);
        for (int disk = 0; disk < level - 1; disk++) saved.putLong("d" + disk, 2);
        // commit writes synchronously, so the saved state is in place before the activity reads
        // it.
        saved.commit();
        return GameScreen.open(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
    }

    /** Carries disk and every smaller one to target in the fewest moves (disk 0 is the largest). */
    private static void solve(GameScreen screen, int[] pole, int disk, int target) {
        // Every disk index has been handled, so all disks sit on their targets.
        if (disk == pole.length) return;
        // A disk already on its target needs no move. Otherwise the smaller disks first go to the
        // spare pole, which is 3 minus the other two because the poles are 0, 1 and 2 (a disk on 0
        // with target 2 gives spare 1); then the disk moves and its pole is recorded.
        if (pole[disk] != target) {
            solve(screen, pole, disk + 1, 3 - pole[disk] - target);
            screen.move(pole[disk], target);
            pole[disk] = target;
        }
        // Either way, the smaller disks still have to join this disk on the target.
        solve(screen, pole, disk + 1, target);
    }

    /** The pole each disk of a challenge level starts on, as level.json gives it. */
    private static int[] startPoles(Activity activity, int number) {
        // Challenge levels are numbered from 1, while the list is indexed from 0.
        Positions level = Levels.getInstance(activity).getPositionses().get(number - 1);
        int[] pole = new int[level.getDiskCount()];
        // getCcol is used as the disk index and getRow as the pole; any disk left out keeps pole
        // 0, the array's default.
        for (Position position : level.getPositions()) pole[position.getCcol()] = position.getRow();
        return pole;
    }

    private static int best(int level) {
        // A level with no stored best reads 0.
        return prefs("best" + level).getInt("best" + level, 0);
    }

    private static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the tree, one a line, to look for a part of one. */
    private static String texts(View view) {
        // Joining with newlines lets contains find a whole text or part of one without matching
        // across two texts.
        return String.join("\n", Views.texts(view));
    }
}
