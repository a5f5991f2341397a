package com.telnedex.game2048;

import android.graphics.Bitmap;

import com.telnedex.game2048.scripts.Tile;

//Tile events passed back to the TileManager
public interface TileManagerCallback {
    /**
     * The tile bitmap for an exponent: 1 is the 2 tile, 11 the 2048 tile.
     */
    Bitmap getBitmap(int count);

    void finishedMoving(Tile tile);

    /**
     * points were won by a merge whose tile has its top-left corner at x, y.
     */
    void updateScore(int points, float x, float y);

    void reached2048();
}
