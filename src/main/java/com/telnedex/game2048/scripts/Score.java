package com.telnedex.game2048.scripts;

import android.content.SharedPreferences;

/**
 * Score of the game under way, which starts at 0, and the top score, which is kept in the given
 * preferences together with the fact that 2048 was reached.
 */
public class Score {
    private static final String TOP_SCORE_PREF = "topScore";
    private static final String REACHED_2048_PREF = "reached2048";

    private final SharedPreferences sharedPreferences;
    private int score = 0;
    private int topScore;

    public Score(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        topScore = sharedPreferences.getInt(TOP_SCORE_PREF, 0);
    }

    public int getScore() {
        return score;
    }

    public int getTopScore() {
        return topScore;
    }

    /**
     * Adds points; the top score follows the score and is stored once the score passes it.
     */
    public void updateScore(int points) {
        score += points;
        if (score > topScore) {
            topScore = score;
            sharedPreferences.edit().putInt(TOP_SCORE_PREF, topScore).apply();
        }
    }

    public void reached2048() {
        sharedPreferences.edit().putBoolean(REACHED_2048_PREF, true).apply();
    }
}
