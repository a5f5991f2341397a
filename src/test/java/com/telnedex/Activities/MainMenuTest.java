/*
 * Builds the menu and the screens it leads to under Robolectric and checks them through their
 * views. The checks cover which texts and icons are present, which activity a click starts, what a
 * click writes to the MoveDisk preferences, which toast appears, and which log lines and outgoing
 * view intents follow. Each test builds its own activities with setup(), so each screen has been
 * through its start lifecycle before it is clicked. Links out are checked with assertViewed, which
 * takes the next started intent and compares its action and data.
 */
package com.telnedex.Activities;

import static com.telnedex.testing.Views.assertStarted;
import static com.telnedex.testing.Views.find;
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
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.telnedex.customViews.dialog.DialogGameModeSelection;
import com.telnedex.customViews.dialog.DialogRating;
import com.telnedex.game2048.Game2048Activity;
import com.telnedex.utils.GameLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu and what hangs off it: its buttons and where they lead, sound on/off, about us,
 * the banner of each screen, the analytics of a click and the links out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The store page is checked twice: from the rate us row and from a star in the rating dialog.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.telnedex.Activities";

    @Test
    public void mainMenuShowsItsButtonsAndLeadsToTheirScreens() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        for (int text : new int[]{R.string.app_name, R.string.play, R.string.instructions, R.string.about_us,
                R.string.play_2048, R.string.rate_us}) {
            // The text itself is the failure message, so a missing string names itself.
            assertNotNull(menu.getString(text), withText(menu, menu.getString(text)));
        }
        // With fresh preferences sound is off, which is why volume_off_button is among the icons.
        for (int icon : new int[]{R.drawable.close_button, R.drawable.facebook, R.drawable.twitter,
                R.drawable.volume_off_button, R.drawable.score_board_button}) {
            assertNotNull(withBackground(menu.getWindow().getDecorView(), icon));
        }

        // 2048 and the mode settings keep the menu open; the close button finishes it
        menu.findViewById(R.id.game_2048_id).performClick();
        assertStarted(menu, Game2048Activity.class);
        assertFalse(menu.isFinishing());
        // The settings icon opens the mode selection dialog while the menu stays open.
        withBackground(menu.getWindow().getDecorView(), R.drawable.settings_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogGameModeSelection);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        withBackground(menu.getWindow().getDecorView(), R.drawable.close_button).performClick();
        assertTrue(menu.isFinishing());

        // Clicks on the finishing menu still start activities, as each check below shows.
        menu.findViewById(R.id.newGame_id).performClick();
        assertStarted(menu, StageSelectionActivity.class);
        menu.findViewById(R.id.instructions_id).performClick();
        assertStarted(menu, InstructionsActivity.class);
        menu.findViewById(R.id.aboutUs_id).performClick();
        assertStarted(menu, AboutUsActivity.class);
        withBackground(menu.getWindow().getDecorView(), R.drawable.score_board_button).performClick();
        assertStarted(menu, ScoreBoardActivity.class);
    }

    @Test
    public void resumeShowsOnlyWhileASavedGameRuns() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // With no STATE stored, no view with the Resume id exists at all.
        assertNull(menu.findViewById(R.id.resumeGame_id));
        assertNull(withText(menu, menu.getString(R.string.resume)));

        // apply updates the in-memory preferences at once, so the next menu built already sees
        // STATE 1.
        prefs("MoveDisk").edit().putLong("STATE", 1).apply();
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        TextView resume = menu.findViewById(R.id.resumeGame_id);
        assertEquals(menu.getString(R.string.resume), resume.getText().toString());
        resume.performClick();
        assertStarted(menu, GameActivity.class);
    }

    @Test
    public void soundTogglesFromMenuFooterAndGameHeader() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records every MediaPlayer created, which here counts the click sounds
        // played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        SharedPreferences prefs = menu.getSharedPreferences("MoveDisk", 0);
        View sound = withBackground(menu.getWindow().getDecorView(), R.drawable.volume_off_button);

        // Turning sound on stores SoundMode 1, swaps the icon, shows a toast and plays one click.
        sound.performClick();
        assertEquals(1, prefs.getLong("SoundMode", 0));
        assertEquals(R.drawable.volume_on_button, shadowOf(sound.getBackground()).getCreatedFromResId());
        assertEquals(menu.getString(R.string.soundOn), ShadowToast.getTextOfLatestToast());
        assertEquals(1, players.size());

        sound.performClick();
        // The default of 1 shows the second click really wrote 0, and no further player is
        // created.
        assertEquals(0, prefs.getLong("SoundMode", 1));
        assertEquals(R.drawable.volume_off_button, shadowOf(sound.getBackground()).getCreatedFromResId());
        assertEquals(menu.getString(R.string.soundOff), ShadowToast.getTextOfLatestToast());
        assertEquals("no click sound while off", 1, players.size());

        // the game header's button follows the same setting
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        View gameSound = game.findViewById(R.id.sound_id);
        assertEquals(R.drawable.volumeoff_button, shadowOf(gameSound.getBackground()).getCreatedFromResId());
        gameSound.performClick();
        assertEquals(1, prefs.getLong("SoundMode", 0));
        assertEquals(R.drawable.volumeon_button, shadowOf(gameSound.getBackground()).getCreatedFromResId());
        assertEquals(menu.getString(R.string.soundOn), ShadowToast.getTextOfLatestToast());
        // The header click turned sound on and played a second click.
        assertEquals(2, players.size());
    }

    @Test
    public void aboutUsShowsTheStudioAndGoesHome() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // About us must show four strings; its home icon both starts the menu and finishes the
        // screen.
        for (int text : new int[]{R.string.chaturyam, R.string.apps, R.string.email, R.string.version}) {
            assertNotNull(about.getString(text), withText(about, about.getString(text)));
        }
        withBackground(about.getWindow().getDecorView(), R.drawable.home_button).performClick();
        assertStarted(about, MainMenuActivity.class);
        assertTrue(about.isFinishing());

        // The back key, sent as a down event, also starts the menu.
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertStarted(about, MainMenuActivity.class);
    }

    @Test
    public void everyScreenShowsABanner() {
        Class<?>[] screens = {MainMenuActivity.class, AboutUsActivity.class, StageSelectionActivity.class,
                LevelSelectionActivity.class, InstructionsActivity.class, ScoreBoardActivity.class,
                GameActivity.class, Game2048Activity.class};
        // Each screen is built with a default intent and its view tree is searched for an AdView;
        // the class name is the failure message.
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertNotNull(screen.getSimpleName(), find(activity.getWindow().getDecorView(), v -> v instanceof AdView));
        }
    }

    @Test
    public void aboutUsClickLogsItsAnalyticsEvent() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.aboutUs_id).performClick();
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Only the last FirebaseAnalytics entry is compared, so events logged earlier do not
        // affect the check.
        assertEquals("game Bundle[{acton=AboutUs}]", events.get(events.size() - 1).msg);
    }

    @Test
    public void rateUsRatingDialogFacebookAndTwitterOpenTheirPages() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ((View) withText(menu, menu.getString(R.string.rate_us)).getParent()).performClick();
        assertViewed(menu, STORE);
        withBackground(menu.getWindow().getDecorView(), R.drawable.facebook).performClick();
        // Each assertViewed call consumes the intent of the click just before it, so the three
        // checks stay separate.
        assertViewed(menu, "fb://page/100000000000000");
        withBackground(menu.getWindow().getDecorView(), R.drawable.twitter).performClick();
        assertViewed(menu, "https://twitter.com/ExampleStudioApps");

        // the rating dialog (level 5): a star opens the store, and once rated it is not shown again
        GameLevel.getInstance().setGameLevel(menu, 5);
        DialogRating rating = new DialogRating(menu);
        rating.show();
        // Tapping the star opens the store page and closes the dialog.
        withBackground(rating.getWindow().getDecorView(), R.drawable.ic_action_important).performClick();
        assertViewed(menu, STORE);
        assertFalse(rating.isShowing());
        // Once rated, a new rating dialog is not showing even after show() is called.
        DialogRating again = new DialogRating(menu);
        again.show();
        assertFalse(again.isShowing());
    }

    private static void assertViewed(Activity activity, String uri) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // intent in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
