/*
 * Plays general-stage levels through GameScreen under Robolectric and reads the outcome from the
 * disk positions, the move counter text, toasts and the activities started. In these checks
 * pole(k) gives the pole, counted from 0, on which the k-th smallest disk stands, and move(from,
 * to) carries the top disk of one pole to another. The resume tests play a game and then reopen it
 * from a fresh menu's Resume button, comparing positions and counter with what was played.
 */
package com.telnedex.Activities;

import static com.telnedex.testing.Views.assertStarted;
import static com.telnedex.testing.Views.click;
import static com.telnedex.testing.Views.prefs;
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
import android.view.KeyEvent;
import android.view.View;

import com.telnedex.testing.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Playing a general-stage level: swipes, undo, the pause dialog and resuming a saved game.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    @Test
    public void swipesMoveDisksAndWrongMovesBounce() {
        GameScreen game = GameScreen.start(0, 2, false);
        // Level 2 shows the swipe tutorial image; liftRules checks that level 3 does not.
        assertNotNull(withBackground(game.activity, R.drawable.swipe_up_0));
        assertEquals("Moves: 0", game.counter());

        game.move(0, 2);
        // The smallest disk now stands on pole 2, and the counter counts up from 0 outside expert
        // mode.
        assertEquals(2, game.pole(1));
        assertEquals("Moves: 1", game.counter());

        // The larger disk cannot go onto the smaller one, so a toast appears, the disk stays held
        // over pole 2 and no move is counted.
        game.move(0, 2);
        assertEquals(game.activity.getString(R.string.wrong_move), ShadowToast.getTextOfLatestToast());
        assertEquals(2, game.pole(2));
        assertEquals("Moves: 1", game.counter());
        // Sliding the held disk left to pole 1 and dropping it there makes the second counted
        // move.
        game.left().drop();
        assertEquals(1, game.pole(2));
        assertEquals("Moves: 2", game.counter());
    }

    /** One disk lifted at a time; an empty pole lifts nothing; no tutorial above level 2. */
    @Test
    public void liftRules() {
        GameScreen game = GameScreen.start(0, 3, false);
        assertNull(withBackground(game.activity, R.drawable.swipe_up_0));

        // Pole 1 is empty at the start, so nothing is lifted and the drop costs nothing; the final
        // count of 2 confirms this.
        game.liftFrom(1).drop();
        game.move(0, 2);
        // While the middle disk is held, liftFrom(2) is ignored; right() carries the held disk
        // from pole 0 to pole 1, where it drops.
        game.liftFrom(0).liftFrom(2).right().drop();
        assertEquals(2, game.pole(1));
        assertEquals(1, game.pole(2));
        assertEquals(0, game.pole(3));
        assertEquals("Moves: 2", game.counter());
    }

    /** Expert shows the moves left; putting a disk back where it was costs no move; no undo. */
    @Test
    public void expertCountsMovesLeft() {
        GameScreen game = GameScreen.start(0, 3, true);
        // Expert mode on level 3 starts with a toast naming the limit and a counter showing 10
        // moves left, and no view with the undo id exists.
        assertTrue(ShadowToast.showedToast("You have maximum 10 moves"));
        assertEquals("Moves: 10", game.counter());
        assertNull(game.activity.findViewById(R.id.refresh_id));

        game.move(0, 2);
        assertEquals("Moves: 9", game.counter());
        // The disk lifted from pole 0 goes back onto pole 0, so the counter stays at 9.
        game.liftFrom(0).drop();
        assertEquals(0, game.pole(2));
        assertEquals("Moves: 9", game.counter());
    }

    @Test
    public void undoRevertsTheLastMove() {
        GameScreen game = GameScreen.start(0, 3, false);
        game.move(0, 2);
        // refresh_id is the undo button in these tests.
        View undo = game.activity.findViewById(R.id.refresh_id);

        // Undo carries the smallest disk back from pole 2 to pole 0.
        undo.performClick();
        assertEquals(0, game.pole(1));
        // the reverting move is counted as well
        assertEquals("Moves: 2", game.counter());

        // The only recorded move was undone, so a second undo shows the no-more-undo toast and
        // changes nothing.
        undo.performClick();
        assertEquals(game.activity.getString(R.string.no_more_undo_moves), ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.pole(1));
    }

    /** Undo of a lifted disk carries it back, costs no move and keeps the move history. */
    @Test
    public void undoOfALiftedDisk() {
        GameScreen game = GameScreen.start(0, 3, false);
        game.move(0, 2);
        // The middle disk is held over pole 1 but not dropped, so only one move has been counted.
        game.liftFrom(0).right();
        assertEquals(1, game.pole(2));
        View undo = game.activity.findViewById(R.id.refresh_id);

        undo.performClick();
        assertEquals(0, game.pole(2));
        assertEquals("Moves: 1", game.counter());

        // The second undo reverts move(0, 2), bringing the smallest disk back to pole 0.
        undo.performClick();
        assertEquals(0, game.pole(1));
    }

    @Test
    public void pauseDialog() {
        GameScreen game = GameScreen.start(0, 3, false);
        game.move(0, 2);

        game.activity.findViewById(R.id.pause_id).performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        View root = pause.getWindow().getDecorView();
        // Without an unlocked challenge the pause dialog offers no challenge mode, and Play closes
        // it.
        assertNull(withText(root, game.activity.getString(R.string.try_challenge_mode)));
        click(withText(root, game.activity.getString(R.string.play)));
        assertFalse(pause.isShowing());

        // The back key shows the same pause dialog object again, so root still refers to its
        // views.
        game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pause.isShowing());
        click(withText(root, game.activity.getString(R.string.home)));
        assertStarted(game.activity, MainMenuActivity.class);

        // The menu has already been started from this dialog, yet Restart still works on it: it
        // finishes this activity and starts a new one with the disks reset and the counter at 0.
        click(withText(root, game.activity.getString(R.string.restart)));
        assertTrue(game.activity.isFinishing());
        GameScreen restarted = GameScreen.open(shadowOf(game.activity).getNextStartedActivity());
        assertEquals(0, restarted.pole(1));
        assertEquals("Moves: 0", restarted.counter());
    }

    @Test
    public void pauseDialogOffersTheUnlockedChallenge() {
        // An unlockcount of 5 makes the pause dialog offer challenge mode.
        prefs("unlockcount").edit().putInt("unlockcount", 5).commit();
        GameScreen game = GameScreen.start(0, 3, false);

        game.activity.findViewById(R.id.pause_id).performClick();
        click(withText(ShadowDialog.getLatestDialog(), game.activity.getString(R.string.try_challenge_mode)));
        assertStarted(game.activity, LevelSelectionActivity.class);
        // The offer stores 1 under gs in the unlockcount file; the default of 0 shows it was
        // written.
        assertEquals(1, prefs("unlockcount").getInt("gs", 0));
    }

    @Test
    public void resumeRestoresTheSavedGame() {
        // the app is launched from the main menu before a level is picked
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        GameScreen game = GameScreen.start(0, 3, false);
        // The smallest disk goes to pole 2 and the middle one to pole 1, leaving a level 3 game
        // for the menu to resume.
        game.move(0, 2).move(0, 1);

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.resumeGame_id).performClick();
        GameScreen resumed = GameScreen.open(shadowOf(menu).getNextStartedActivity());
        assertEquals(2, resumed.pole(1));
        assertEquals(1, resumed.pole(2));
        assertEquals(0, resumed.pole(3));
        assertEquals("Moves: 2", resumed.counter());

        // Undo still reverts the last move after resuming, and reverting costs a move, making 3.
        resumed.activity.findViewById(R.id.refresh_id).performClick();
        assertEquals(0, resumed.pole(2));
        assertEquals("Moves: 3", resumed.counter());
    }

    /** After the pause dialog's challenge offer, Resume still opens the saved game. */
    @Test
    public void resumeAfterTryingTheChallengeOpensTheSavedGame() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        prefs("unlockcount").edit().putInt("unlockcount", 5).commit();
        GameScreen game = GameScreen.start(0, 3, false).move(0, 2).move(0, 1);
        game.activity.findViewById(R.id.pause_id).performClick();
        click(withText(ShadowDialog.getLatestDialog(), game.activity.getString(R.string.try_challenge_mode)));

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.resumeGame_id).performClick();
        GameScreen resumed = GameScreen.open(shadowOf(menu).getNextStartedActivity());
        // Leaving for the challenge screen did not replace the saved level 3 game.
        assertEquals("Moves: 2", resumed.counter());
        assertEquals(1, resumed.pole(2));
    }

    /** How to play's Play opens level 1 afresh, not the saved game of another level. */
    @Test
    public void howToPlaysPlayStartsLevel1Afresh() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        // A level 3 game is left running before How to play is opened.
        GameScreen.start(0, 3, false).move(0, 2).move(0, 1);

        Activity howToPlay = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        withText(howToPlay, "Play").performClick();
        GameScreen game = GameScreen.open(shadowOf(howToPlay).getNextStartedActivity());
        // A counter of 0 and the smallest disk on pole 0 show a new game rather than the saved
        // one.
        assertEquals("Moves: 0", game.counter());
        assertEquals(0, game.pole(1));
    }

    /** Levels 1 and 2 are never saved, so the main menu offers no Resume. */
    @Test
    public void lowLevelsAreNotSaved() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        // One move on level 2 leaves nothing for the next menu to resume.
        GameScreen.start(0, 2, false).move(0, 1);

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertNull(menu.findViewById(R.id.resumeGame_id));
    }
}
