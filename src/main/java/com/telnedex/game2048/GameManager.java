/*
 * Runs and draws the 2048 board as a SurfaceView. A MainThread, started when the surface is
 * created, calls update and then draw about 60 times a second. Touches go to a SwipeListener,
 * whose swipes are passed to TileManager, and TileManager reports back through the
 * GameManagerCallback methods. Those reports update Score and are posted to the owning
 * Game2048Activity on the UI thread, while the endGame flag stops both updates and swipes.
 */
package com.telnedex.game2048;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telnedex.game2048.scripts.Grid;
import com.telnedex.game2048.scripts.Score;

public class GameManager extends SurfaceView implements SurfaceHolder.Callback, GameManagerCallback, SwipeCallback {

    private static final String APP_NAME = "2048";

    private final Context context;
    private SwipeListener swipe;
    private MainThread thread;

    private final Game2048Activity mainActivity;

    //for highest score
    private Score score;
 //Keeps track of tiles and animates them. Also responsible for interactivity
    //Draws tiles and the grid they're on
    private TileManager tileManager;
    private Grid grid;

    private boolean endGame = false;
    private boolean endGameDialogShown = false;

    public GameManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a Game2048Activity, or this cast throws.
        this.mainActivity = ((Game2048Activity) context);
        this.context = context;
        // A view that is neither clickable nor long-clickable returns false from
        // super.onTouchEvent on the down event and then misses the rest of the gesture. Setting
        // this keeps move and up events arriving for the swipe listener.
        setLongClickable(true);
        initSwipe();
        iniCanvas();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Painting the background first, then the grid, then the tiles draws the tiles over the
        // grid.
        canvas.drawRGB(187, 173, 160);
        grid.draw(canvas);
        tileManager.draw(canvas);
        // MainThread calls this; the score labels are set on the UI thread.
        ((Activity) getContext()).runOnUiThread(() -> mainActivity.onScoreChange(score.getScore(), score.getTopScore()));
    }

    /**Game is all done. Shows the end game dialog the first time
     *
     */
    @Override
    public void gameOver() {
        // The first call shows the dialog and leaves endGame false. Only a later call leaves it
        // true, which freezes updates and swipes until initGame.
        endGame = true;
        if (!endGameDialogShown) {
            endGameDialogShown = true;
            endGame = false;
            showEndGameDialog();
        }
    }

    //Handles dimensions of canvas and so forth
    //equally setting a canvas
    protected void iniCanvas() {
        int width;
        int height;
        DisplayMetrics metrics = new DisplayMetrics();
        //getting dimensions from window manager class
        //noinspection ConstantConditions
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        // The board is sized from the smaller side, so it fits the screen in either orientation.
        int smallestDimension = Math.min(width, height);

        // Worked example on a 1080 x 1920 screen: 1080 * 0.88 = 950.4, cast to 950, divided by 4
        // gives a rectSize of 237. With density 3.0 the thickness is 11, so the surface is fixed
        // at 237 * 4 + 11 = 959 px square.
        int rectSize = (int) (smallestDimension * 0.88) / 4;
        int thickness = (int) (getResources().getDisplayMetrics().density + 8);
        SurfaceHolder surfaceHolder = getHolder();
        int gridLength = rectSize * 4;
        gridLength += thickness;
        surfaceHolder.setFixedSize(gridLength, gridLength);

        //set all Manger/Grid/Tile/Grid/Gesture
        grid = new Grid(getResources(), rectSize);

        tileManager = new TileManager(getResources(), rectSize, width, height, this);

        // Initialize score
        score = new Score(getContext().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE));
    }

    public void initGame() {
        // Resets both flags so a later game over shows the dialog again, and rebuilds the tiles
        // and Score. It then pushes the new values directly rather than posting them, so it must
        // be called on the UI thread.
        endGameDialogShown = false;
        endGame = false;
        tileManager.initGame();
        score = new Score(getContext().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE));
        mainActivity.onScoreChange(score.getScore(), score.getTopScore());
    }

    protected void initSwipe() {
        getHolder().addCallback(this);
        swipe = new SwipeListener(getContext(), this);
    }

    public void showEndGameDialog() {
        ((Activity) getContext()).runOnUiThread(this.mainActivity::showEndGameDialog);
    }


    @Override
    public void onSwipe(SwipeCallback.Direction direction) {
        tileManager.onSwipe(direction);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // While endGame is set, swipes are ignored but the event still reaches the superclass.
        if (!endGame)
            swipe.onTouchEvent(me);
        return super.onTouchEvent(me);
    }

    @Override
    public void reached2048() {
        score.reached2048();
        ((Activity) getContext()).runOnUiThread(mainActivity::reached2048);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        thread.setSurfaceHolder(surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A new thread is made for each surface, since a Thread can be started only once and
        // surfaceDestroyed joins the old one.
        thread = new MainThread(surfaceHolder, this);
        thread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        boolean retry = true;
        // join is retried after an interruption, so the thread has stopped drawing before the
        // surface is released.
        while (retry) {
            try {
                thread.setRunning(false);
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void update() {
        if (!endGame)
            tileManager.update();
    }

    @Override
    public void updateScore(int points) {
        score.updateScore(points);
        ((Activity) getContext()).runOnUiThread(() -> mainActivity.onScoreChange(score.getScore(), score.getTopScore()));
    }
}
