package com.telnedex.game2048;

public interface SwipeCallback {

    //Possible directions that was swiped
    enum Direction{
        LEFT, RIGHT, UP, DOWN
    }

    /**
     * GameManager passes the detected direction straight to TileManager.
     */
    void onSwipe(Direction direction);
}
