package com.telnedex.game2048;

//Game events passed back to the GameManager
public interface GameManagerCallback {
    void gameOver();

    /**
     * GameManager records this in Score and tells the activity.
     */
    void reached2048();

    void updateScore(int points);
}
