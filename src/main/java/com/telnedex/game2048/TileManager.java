package com.telnedex.game2048;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.telnedex.Activities.R;
import com.telnedex.game2048.scripts.ScorePopup;
import com.telnedex.game2048.scripts.Sprite;
import com.telnedex.game2048.scripts.Tile;

import java.util.ArrayList;
import java.util.Random;

/**
 * Keeps the 4 by 4 board of tiles and plays 2048 on it: a swipe slides and merges the tiles, a new
 * tile appears once they have stopped, and the game is over when no swipe can change the board.
 * The swipe comes from the UI thread and update and draw from the render thread, hence the
 * synchronized methods.
 */
public class TileManager implements TileManagerCallback, Sprite {
    private static final int SIZE = 4;

    private final Resources resources;
    private final int standardSize, screenWidth, screenHeight;
    private final GameManagerCallback callback;
    private final Bitmap[] bitmaps;
    private final Random random = new Random();

    private Tile[][] matrix;
    // Tiles still sliding; merged holds the tiles swallowed by a merge, drawn until the slide ends.
    private final ArrayList<Tile> movingTiles = new ArrayList<>();
    private final ArrayList<Tile> merged = new ArrayList<>();
    private final ArrayList<ScorePopup> popups = new ArrayList<>();
    // Set by a swipe that changed the board; until the new tile appears further swipes are ignored.
    private boolean moved;

    public TileManager(Resources resources, int standardSize, int screenWidth, int screenHeight, GameManagerCallback callback) {
        this.resources = resources;
        this.standardSize = standardSize;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.callback = callback;

        // Index is the exponent minus one: t2 is exponent 1.
        int[] ids = {R.drawable.t2, R.drawable.t4, R.drawable.t8, R.drawable.t16, R.drawable.t32,
                R.drawable.t64, R.drawable.t128, R.drawable.t256, R.drawable.t512, R.drawable.t1024,
                R.drawable.t2048, R.drawable.t4096, R.drawable.t8192, R.drawable.t16384,
                R.drawable.t32768, R.drawable.t65536};
        bitmaps = new Bitmap[ids.length];
        for (int i = 0; i < ids.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, ids[i]);
            bitmaps[i] = Bitmap.createScaledBitmap(bitmap, standardSize, standardSize, false);
        }
        initGame();
    }

    /**
     * Empties the board and starts it with two tiles.
     */
    public synchronized void initGame() {
        matrix = new Tile[SIZE][SIZE];
        movingTiles.clear();
        merged.clear();
        popups.clear();
        moved = false;
        addTile();
        addTile();
    }

    /**
     * Puts a new tile (2, or 4 one time in ten, as Tile picks) on a random free cell.
     */
    private void addTile() {
        ArrayList<int[]> free = new ArrayList<>();
        for (int row = 0; row < SIZE; row++)
            for (int col = 0; col < SIZE; col++)
                if (matrix[row][col] == null)
                    free.add(new int[]{row, col});
        int[] cell = free.get(random.nextInt(free.size()));
        matrix[cell[0]][cell[1]] = new Tile(resources, standardSize, screenWidth, screenHeight, this, cell[0], cell[1]);
    }

    /**
     * True while a swipe could still change the board: a free cell, or two equal neighbours.
     */
    private boolean canMove() {
        for (int row = 0; row < SIZE; row++)
            for (int col = 0; col < SIZE; col++) {
                Tile tile = matrix[row][col];
                if (tile == null
                        || (col < SIZE - 1 && matrix[row][col + 1] != null && matrix[row][col + 1].getValue() == tile.getValue())
                        || (row < SIZE - 1 && matrix[row + 1][col] != null && matrix[row + 1][col].getValue() == tile.getValue()))
                    return true;
            }
        return false;
    }

    public synchronized void onSwipe(SwipeCallback.Direction direction) {
        if (moved)
            return;
        int dRow = direction == SwipeCallback.Direction.UP ? -1 : direction == SwipeCallback.Direction.DOWN ? 1 : 0;
        int dCol = direction == SwipeCallback.Direction.LEFT ? -1 : direction == SwipeCallback.Direction.RIGHT ? 1 : 0;

        // Cells nearest the side swiped to go first, so every tile slides up against those already
        // placed. E.g. for RIGHT the columns run 3, 2, 1, 0.
        for (int i = 0; i < SIZE; i++)
            for (int j = 0; j < SIZE; j++) {
                int row = dRow == 1 ? SIZE - 1 - i : i;
                int col = dCol == 1 ? SIZE - 1 - j : j;
                Tile tile = matrix[row][col];
                if (tile == null)
                    continue;

                int toRow = row, toCol = col;
                while (inside(toRow + dRow, toCol + dCol) && matrix[toRow + dRow][toCol + dCol] == null) {
                    toRow += dRow;
                    toCol += dCol;
                }
                // A tile marked to increment has merged this swipe already and takes no second
                // merge.
                if (inside(toRow + dRow, toCol + dCol)) {
                    Tile next = matrix[toRow + dRow][toCol + dCol];
                    if (next.getValue() == tile.getValue() && !next.toIncrement()) {
                        toRow += dRow;
                        toCol += dCol;
                        merged.add(next);
                        tile.increment();
                    }
                }
                if (toRow != row || toCol != col) {
                    matrix[row][col] = null;
                    matrix[toRow][toCol] = tile;
                    movingTiles.add(tile);
                    tile.move(toRow, toCol);
                    moved = true;
                }
            }
    }

    private boolean inside(int row, int col) {
        return row >= 0 && row < SIZE && col >= 0 && col < SIZE;
    }

    @Override
    public synchronized void update() {
        for (Tile tile : merged)
            tile.update();
        for (Tile[] tiles : matrix)
            for (Tile tile : tiles)
                if (tile != null)
                    tile.update();
        for (ScorePopup popup : popups)
            popup.update();
        // Every popup lasts as long, so the oldest finish first; one goes per frame.
        if (!popups.isEmpty() && popups.get(0).isFinished())
            popups.remove(0);

        // The tiles have stopped (Tile reports that from draw): the swallowed tiles go, a new tile
        // comes, and the game is over if it left no move.
        if (moved && movingTiles.isEmpty()) {
            moved = false;
            merged.clear();
            addTile();
            if (!canMove())
                callback.gameOver();
        }
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        // Swallowed tiles first, so the merging tile covers them; the score popups on top.
        for (Tile tile : merged)
            tile.draw(canvas);
        for (Tile[] tiles : matrix)
            for (Tile tile : tiles)
                if (tile != null)
                    tile.draw(canvas);
        for (ScorePopup popup : popups)
            popup.draw(canvas);
    }

    @Override
    public Bitmap getBitmap(int count) {
        return bitmaps[count - 1];
    }

    @Override
    public void finishedMoving(Tile tile) {
        movingTiles.remove(tile);
    }

    @Override
    public void updateScore(int points, float x, float y) {
        callback.updateScore(points);
        popups.add(new ScorePopup(points, x, y, standardSize));
    }

    @Override
    public void reached2048() {
        callback.reached2048();
    }
}
