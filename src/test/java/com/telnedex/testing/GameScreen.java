package com.telnedex.testing;

import static com.telnedex.testing.Views.find;
import static com.telnedex.testing.Views.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnedex.Activities.GameActivity;
import com.telnedex.Activities.R;
import com.telnedex.Model.Dimension;
import com.telnedex.Model.Disk;
import com.telnedex.Model.OnSwipeTouchListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A running game screen for tests: starts GameActivity the way level selection does and swipes
 * through the touch listener the screen attaches, with real MotionEvents.
 */
public class GameScreen {
    public final GameActivity activity;
    private final View swipeLayer;
    private final float width, middle;
    private long lastSwipe;

    private GameScreen(Intent intent) {
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        swipeLayer = find(activity.getWindow().getDecorView(),
                v -> shadowOf(v).getOnTouchListener() instanceof OnSwipeTouchListener);
        width = Dimension.getInstance(activity).getWIDTH();
        middle = Dimension.getInstance(activity).getHEIGHT() / 2f;
    }

    /**
     * Stores stage (0 general, 1 challenge), level and mode as the menus do, marks no game running
     * (as level selection does) and opens the game.
     */
    public static GameScreen start(int stage, int level, boolean expert) {
        Context context = RuntimeEnvironment.getApplication();
        prefs("unlockcount").edit().putInt("gs", stage).commit();
        prefs("MoveDisk").edit()
                .putLong(stage == 0 ? "game_level" : "gls2", level)
                .putLong("GameMode", expert ? 1 : 0)
                .putLong("STATE", 0).commit();
        return open(new Intent(context, GameActivity.class));
    }

    /** Opens the game with the stored preferences, e.g. with an intent another screen started. */
    public static GameScreen open(Intent intent) {
        return new GameScreen(intent);
    }

    /**
     * One touch from (x, y) moved by (dx, dy). The listener reads System.currentTimeMillis, which
     * Robolectric leaves real in app classes, so this waits out its 100 ms debounce in real time.
     */
    private GameScreen swipe(float x, float y, float dx, float dy) {
        long wait = lastSwipe + 120 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(down, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        lastSwipe = System.currentTimeMillis();
        touch(down, MotionEvent.ACTION_UP, x + dx, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    private void touch(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        swipeLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Swipes up in the pole's third of the screen width (pole 0, 1 or 2). */
    public GameScreen liftFrom(int pole) {
        return swipe(width * (2 * pole + 1) / 6, middle + 100, 0, -200);
    }

    public GameScreen left() {
        return swipe(width / 2, middle, -200, 0);
    }

    public GameScreen right() {
        return swipe(width / 2, middle, 200, 0);
    }

    public GameScreen drop() {
        return swipe(width / 2, middle - 100, 0, 200);
    }

    /** Lifts the top disk of pole from, carries it to pole to and drops it. */
    public GameScreen move(int from, int to) {
        liftFrom(from);
        for (int p = from; p < to; p++) right();
        for (int p = from; p > to; p--) left();
        return drop();
    }

    /** The move counter as shown in the header, e.g. "Moves: 3". */
    public String counter() {
        String prefix = activity.getString(R.string.counter);
        return ((TextView) find(activity.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith(prefix))).getText().toString();
    }

    /** The pole (0..2) the disk showing this number (1 is the smallest) stands or hangs over. */
    public int pole(int number) {
        Disk disk = (Disk) find(activity.getWindow().getDecorView(), v -> v instanceof Disk
                && ((TextView) ((Disk) v).getChildAt(0)).getText().toString().equals("" + number));
        return disk.getPrevX() / Dimension.getInstance(activity).getDISK_ROW_WIDTH();
    }
}
