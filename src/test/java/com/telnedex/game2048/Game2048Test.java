package com.telnedex.game2048;

import static com.telnedex.game2048.SwipeCallback.Direction.DOWN;
import static com.telnedex.game2048.SwipeCallback.Direction.LEFT;
import static com.telnedex.game2048.SwipeCallback.Direction.RIGHT;
import static com.telnedex.game2048.SwipeCallback.Direction.UP;
import static com.telnedex.testing.Views.assertStarted;
import static com.telnedex.testing.Views.click;
import static com.telnedex.testing.Views.withBackground;
import static com.telnedex.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.telnedex.Activities.R;
import com.telnedex.customViews.dialog.Dialog2048CloseGame;
import com.telnedex.customViews.dialog.Dialog2048GameEnd;
import com.telnedex.customViews.dialog.Dialog2048GameInfo;
import com.telnedex.customViews.dialog.Dialog2048NewGame;
import com.telnedex.customViews.dialog.Dialog2048Reached;
import com.telnedex.game2048.scripts.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 2048: swipes slide and merge the tiles, a new tile follows each swipe that changed the board,
 * the score and the kept top score, and the game's dialogs. Robolectric calls no SurfaceHolder
 * callbacks, so the render thread does not run by itself; the tests run its frames (update, then
 * draw), and one hands the surface callbacks a holder that draws into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class Game2048Test {

    private Game2048Activity activity;
    private GameManager gameManager;
    private TileManager tileManager;
    // The tiles on the board before the last swipe; any other tile came after it.
    private final Set<Tile> before = new HashSet<>();

    /**
     * A swipe over the board merges equal tiles, slides them, adds one tile and shows the score.
     */
    @Test
    public void swipeMovesAndMergesTiles() throws Exception {
        start(null);
        set("2 2 2 2", ". 4 . 4", ". . . .", ". . . .");
        swipe(LEFT);
        assertEquals("4 4 . . / 8 . . . / . . . . / . . . .", board());
        assertEquals(1, newTiles().size());
        assertTrue(newTiles().get(0) == 2 || newTiles().get(0) == 4);
        assertEquals("16", text(R.id.score));
        assertEquals("16", text(R.id.topScore));
    }

    /**
     * Tiles nearest the side swiped to settle first, and a tile merges at most once a swipe.
     */
    @Test
    public void eachDirectionMergesOncePerTile() throws Exception {
        start(null);
        String[] board = {"2 2 2 .", ". . . 4", ". . . 4", ". . . 4"};
        set(board);
        swipe(LEFT);
        assertEquals("4 2 . . / 4 . . . / 4 . . . / 4 . . .", board());
        set(board);
        swipe(RIGHT);
        assertEquals(". . 2 4 / . . . 4 / . . . 4 / . . . 4", board());
        set(board);
        swipe(UP);
        assertEquals("2 2 2 8 / . . . 4 / . . . . / . . . .", board());
        set(board);
        swipe(DOWN);
        assertEquals(". . . . / . . . . / . . . 4 / 2 2 2 8", board());
    }

    /**
     * A swipe that changes nothing adds no tile; a full board with two equal neighbours plays on.
     * A swipe after which no swipe can change the board ends the game: the dialog shows the
     * scores, shares them and offers home and a new game.
     */
    @Test
    public void gameOverWhenNoSwipeCanChangeTheBoard() throws Exception {
        start(null);
        Dialog info = ShadowDialog.getLatestDialog();
        set("8 16 8 16", "8 32 16 8", "16 8 32 16", ". 4 64 128");
        swipe(RIGHT);
        assertEquals("8 16 8 16 / 8 32 16 8 / 16 8 32 16 / . 4 64 128", board());
        assertTrue(newTiles().isEmpty());
        swipe(LEFT);
        assertEquals(1, newTiles().size());
        // The board is full, but the two 8s in the first column can still merge.
        assertSame(info, ShadowDialog.getLatestDialog());

        set("8 16 8 16", "16 8 16 8", "8 16 8 16", "2 2 32 64");
        swipe(LEFT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dialog2048GameEnd && dialog.isShowing());
        assertTrue(withText(dialog, "Score: 4") != null && withText(dialog, "Top Score: 4") != null);

        click(withBackground(dialog, R.drawable.twitter));
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("http://www.twitter.com/intent/tweet?url=YOURURL&text=I scored 4 in 2048!", tweet.getDataString());
        click(withBackground(dialog, R.drawable.facebook));
        assertEquals("Facebook app not installed!..", ShadowToast.getTextOfLatestToast());

        click(withBackground(dialog, R.drawable.home_button));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(withText(dialog, "New Game"));
        assertStarted(activity, Game2048Activity.class);
    }

    /**
     * Merging 2048 shows the reached dialog: Continue keeps the board, the share buttons post the
     * score, new game restarts the board in place, home leaves.
     */
    @Test
    public void reached2048Dialog() throws Exception {
        start(null);
        set("1024 1024 . .", ". . . .", ". . . .", ". . . .");
        swipe(LEFT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dialog2048Reached && dialog.isShowing());
        click(withBackground(dialog, R.drawable.twitter));
        assertEquals("http://www.twitter.com/intent/tweet?url=YOURURL&text=I reached 2048 with 2048 points!",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(withBackground(dialog, R.drawable.facebook));
        assertEquals("Facebook app not installed!..", ShadowToast.getTextOfLatestToast());
        click(withText(dialog, "Continue"));
        assertFalse(dialog.isShowing());
        assertEquals("2048 . . . / . . . . / . . . . / . . . .", board());

        set("1024 1024 . .", ". . . .", ". . . .", ". . . .");
        swipe(LEFT);
        assertTrue(dialog.isShowing());
        click(withBackground(dialog, R.drawable.refresh_button));
        assertFalse(dialog.isShowing());
        assertEquals(". . . . / . . . . / . . . . / . . . .", board());
        assertEquals(2, newTiles().size());
        assertEquals("0", text(R.id.score));
        assertEquals("4096", text(R.id.topScore));
        assertFalse(activity.isFinishing());

        set("1024 1024 . .", ". . . .", ". . . .", ". . . .");
        swipe(LEFT);
        click(withBackground(dialog, R.drawable.home_button));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * The game's own MainThread draws on a thread of its own, as on a phone; a merge to
     * 2048 there shows the reached dialog, a new tile follows and the label shows the score.
     */
    @Test
    public void renderThreadReaches2048() throws Exception {
        start(null);
        set("1024 1024 . .", ". . . .", ". . . .", ". . . .");
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) ->
                        method.getName().equals("lockCanvas") ? canvas : null);
        gameManager.surfaceCreated(holder);
        gameManager.surfaceChanged(holder, 0, 1000, 1000);
        fling(LEFT);
        Thread.sleep(800);
        gameManager.surfaceDestroyed(holder);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dialog2048Reached && dialog.getWindow().getDecorView().isAttachedToWindow());
        assertEquals(1, newTiles().size());
        assertEquals("2048", text(R.id.score));
    }

    /**
     * The new-game dialog: close keeps the game, New Game starts the screen again with score 0
     * and the top score kept, which a lower score then leaves as it is.
     */
    @Test
    public void newGameKeepsTheTopScore() throws Exception {
        start(null);
        set("8 8 . .", ". . . .", ". . . .", ". . . .");
        swipe(LEFT);
        click(activity.findViewById(R.id.refresh));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dialog2048NewGame && dialog.isShowing());
        click(withBackground(dialog, R.drawable.close_button));
        assertFalse(dialog.isShowing());
        assertEquals("16 . . . / . . . . / . . . . / . . . .", board());

        click(activity.findViewById(R.id.refresh));
        click(withText(dialog, "New Game"));
        assertTrue(activity.isFinishing());
        start(shadowOf(activity).getNextStartedActivity());
        frames();
        assertEquals("0", text(R.id.score));
        assertEquals("16", text(R.id.topScore));
        set("2 2 . .", ". . . .", ". . . .", ". . . .");
        swipe(LEFT);
        assertEquals("4", text(R.id.score));
        assertEquals("16", text(R.id.topScore));
    }

    /**
     * Back and the home button ask through the close dialog: its close button stays, Home leaves.
     */
    @Test
    public void closeDialog() throws Exception {
        start(null);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dialog2048CloseGame && dialog.isShowing());
        click(withBackground(dialog, R.drawable.close_button));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.back_home));
        assertTrue(dialog.isShowing());
        click(withText(dialog, "Home"));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * The info dialog opens by itself on the first launch only, and from the info button.
     */
    @Test
    public void infoDialogOnFirstLaunchAndInfoButton() throws Exception {
        start(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dialog2048GameInfo && dialog.isShowing());
        click(withText(dialog, "Play"));
        assertFalse(dialog.isShowing());
        click(activity.findViewById(R.id.gameInfo));
        assertTrue(dialog.isShowing());
        click(withBackground(dialog, R.drawable.close_button));
        assertFalse(dialog.isShowing());

        start(null);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Starts the screen from the given intent, or from a plain one when it is null. */
    private void start(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(Game2048Activity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        gameManager = activity.findViewById(R.id.gameManager);
        tileManager = (TileManager) field(GameManager.class, "tileManager").get(gameManager);
    }

    /** Puts tiles on the board, one string a row, "." for an empty cell. */
    private void set(String... rows) throws Exception {
        Tile[][] matrix = matrix();
        int size = (int) field(TileManager.class, "standardSize").get(tileManager);
        for (int row = 0; row < 4; row++) {
            String[] cells = rows[row].split(" ");
            for (int col = 0; col < 4; col++)
                matrix[row][col] = cells[col].equals(".") ? null : new Tile(activity.getResources(), size, 0, 0,
                        tileManager, row, col, Integer.numberOfTrailingZeros(Integer.parseInt(cells[col])));
        }
    }

    /** A fling over the board, then the frames that let the tiles move. */
    private void swipe(SwipeCallback.Direction direction) throws Exception {
        fling(direction);
        frames();
    }

    private void fling(SwipeCallback.Direction direction) throws Exception {
        before.clear();
        for (Tile[] tiles : matrix())
            for (Tile tile : tiles)
                if (tile != null)
                    before.add(tile);
        int dx = direction == LEFT ? -200 : direction == RIGHT ? 200 : 0;
        int dy = direction == UP ? -200 : direction == DOWN ? 200 : 0;
        long down = SystemClock.uptimeMillis();
        gameManager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 300, 0));
        gameManager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 300 + dx / 2f, 300 + dy / 2f, 0));
        gameManager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    /**
     * What the render thread does: each frame an update, then a draw. Tile animates by
     * System.currentTimeMillis, which Robolectric leaves running in the app's classes, so the
     * frames are really waited for.
     */
    private void frames() throws InterruptedException {
        int side = Math.max(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        Canvas canvas = new Canvas(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 3; frame++) {
            Thread.sleep(160);
            gameManager.update();
            gameManager.draw(canvas);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The values of the tiles there before the last swipe, "." where there is none. */
    private String board() throws Exception {
        List<String> rows = new ArrayList<>();
        for (Tile[] tiles : matrix()) {
            List<String> cells = new ArrayList<>();
            for (Tile tile : tiles)
                cells.add(tile != null && before.contains(tile) ? String.valueOf(1 << tile.getValue()) : ".");
            rows.add(String.join(" ", cells));
        }
        return String.join(" / ", rows);
    }

    /** The values of the tiles that came after the last swipe. */
    private List<Integer> newTiles() throws Exception {
        List<Integer> values = new ArrayList<>();
        for (Tile[] tiles : matrix())
            for (Tile tile : tiles)
                if (tile != null && !before.contains(tile))
                    values.add(1 << tile.getValue());
        return values;
    }

    private Tile[][] matrix() throws Exception {
        return (Tile[][]) field(TileManager.class, "matrix").get(tileManager);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
