/*
 * Keeps one resumable game in the "MoveDisk" preferences: a running or finished flag, the two move
 * counters, the disk stack as a string, and each disk's X, Y and row under keys built from its
 * index. Every write uses apply(), which updates the in-memory values at once and writes to disk
 * in the background.
 */
package com.telnedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnedex.Model.Disk;

public class GameState {
    private static final int GAME_RUNNING = 1;
    private static final int GAME_FINISHED = 0;
    private final Activity activity;
    private final SharedPreferences settings;

    public GameState(Activity curActivity) {
        activity = curActivity;
        settings = activity.getSharedPreferences("MoveDisk",
                Context.MODE_PRIVATE);
    }

    private int getGameState() {
        // When no state is saved this reads 0, which equals GAME_FINISHED, so a first launch has
        // no running game.
        return (int) settings.getLong("STATE", 0);
    }

    private void setGameState(int state) {
        settings.edit().putLong("STATE", state).apply();
    }

    /**
     * Builds a new Disk only to carry the saved X, Y and row; any missing key gives 0.
     */
    Disk getDisk(int index) {
        String DISK_X = "DiskX" + index;
        String DISK_Y = "DiskY" + index;
        String DISK_NO = "d" + index;

        Disk disk = new Disk(activity);
        disk.setPrevX((int) settings.getLong(DISK_X, 0));
        disk.setPrevY((int) settings.getLong(DISK_Y, 0));
        disk.setRowNumber((int) settings.getLong(DISK_NO, 0));
        return disk;
    }

    public String getDiskStack() {
        return settings.getString("DiskStack", "");
    }

    /**
     * counter1 holds the remaining move budget and counter2 the moves made, as written by
     * saveCounters.
     */
    int getMaxAvailableMoves() {
        return (int) settings.getLong("counter1", 0);
    }

    int getUserMovesCounter() {
        return (int) settings.getLong("counter2", 0);
    }

    public boolean isGameFinished() {
        return getGameState() == GAME_FINISHED;
    }

    public boolean isGameRunning() {
        return getGameState() == GAME_RUNNING;
    }

    public boolean isRatingClicked() {
        return settings.getBoolean(Global.constant.RATING_CLICKED, false);
    }

    void saveCounters(int max_available_moves, int user_moves) {
        settings.edit().putLong("counter1", max_available_moves).putLong("counter2", user_moves).apply();
    }

    /**
     * The row is not stored here; saveDiskRow keeps it under the separate "d" + index key.
     */
    void saveDisk(int index, Disk disk) {
        String DISK_X = "DiskX" + index;
        String DISK_Y = "DiskY" + index;
        settings.edit().putLong(DISK_X, disk.getPrevX()).putLong(DISK_Y, disk.getPrevY()).apply();
    }

    void saveDiskRow(int index, int row) {
        String DISK_NUMBER = "d" + index;
        settings.edit().putLong(DISK_NUMBER, row).apply();
    }

    public void saveDiskStack(String stack) {
        settings.edit().putString("DiskStack", stack).apply();
    }

    public void setGameFinished() {
        setGameState(GAME_FINISHED);
    }

    void setGameRunning() {
        setGameState(GAME_RUNNING);
    }

    public void setRatingClicked() {
        settings.edit().putBoolean(Global.constant.RATING_CLICKED, true).apply();
    }

}
