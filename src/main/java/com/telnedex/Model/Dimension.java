/*
 * Lazily created singleton that reads the display's pixel width and height once and derives the
 * layout sizes from them. Most sizes come through a disk height of one sixteenth of the screen
 * height. Only the first getInstance call reads the metrics; later calls return the cached sizes
 * whatever activity they pass.
 */
package com.telnedex.Model;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Dimension {
    private static Dimension dimension;
    private int WIDTH;
    private int HEIGHT;


    private int getDISK_HEIGHT2() {
        return (int) Math.ceil(getHEIGHT() / 16);
    }


    public static Dimension getInstance(Activity activity) {
        if (dimension == null) {
            dimension = new Dimension();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = activity.getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            dimension.setWIDTH(displayMetrics.widthPixels);
            dimension.setHEIGHT(displayMetrics.heightPixels);
        }
        return dimension;
    }


    private void setHEIGHT(int height) {
        this.HEIGHT = height;
    }


    private void setWIDTH(int width) {
        this.WIDTH = width;
    }

    public int getDISK_HEIGHT() {
        // The division by 16 is done in int before Math.ceil, so a 1080 px tall display gives 67.
        return (int) Math.ceil(getHEIGHT() / 16);
    }

    /**
     * Up to 10 disks keep the standard height; above that, the tower pole height is split into 2n
     * + 1 slices. With 11 disks and a base height of 67 the pole is 10*67 + 33 = 703, so 1406 / 23
     * gives 61.
     */
    public int getDISK_HEIGHT1(int NoDisk) {
        int diskHeight = getDISK_HEIGHT();
        if (NoDisk > 10) {
            int towerHeight = getTowerPoleHeight(NoDisk);
            diskHeight = (int) (Math.ceil(towerHeight * 2) / ((NoDisk * 2) + 1));
        }
        return diskHeight;
    }

    public int getDISK_ROW_PADDING() {
        // Adding the remainder modulo 2 rounds an odd value up to even: a 600 px row gives 33,
        // which becomes 34.
        return getDISK_ROW_WIDTH() / 18 + (getDISK_ROW_WIDTH() / 18) % 2;
    }

    public int getDISK_ROW_WIDTH() {
        // For a 1920 px wide display this is 600; for 1000 it is 312.5 plus 0.5, which gives 313.
        return (int) (getWIDTH() / 3.2 + (getWIDTH() / 3.2) % 2);
    }

    /**
     * Disk 0 gets the full row width and each higher number shrinks by an equal step, so disk
     * maxNoOfDisk would be as wide as the padding. With a row of 600, padding of 34 and three
     * disks, the widths are 600, 412 and 223.
     */
    public int getDISK_WIDTH(int diskNo, int maxNoOfDisk) {
        float x = (float) (getDISK_ROW_WIDTH() - getDISK_ROW_PADDING()) / maxNoOfDisk;
        return (int) Math.ceil(getDISK_ROW_WIDTH() - x * diskNo);
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public int getInstructionTextSize() {
        return getDISK_HEIGHT() * 2 / 3;
    }

    public int getLevelButtonHeight() {
        return getHEIGHT() / 4;
    }

    public int getLevelButtonTextSize() {
        return getLevelButtonWidth() / 3;
    }

    public int getLevelButtonWidth() {
        return getWIDTH() / 8;
    }

    public int getMenuButtonHeight() {
        return getDISK_HEIGHT() * 2;
    }

    public int getMenuButtonWidth(int mul) {
        return getDISK_ROW_WIDTH() + mul * getDISK_HEIGHT() * 2;
    }

    public int getMenuTextSize() {
        return getDISK_HEIGHT();
    }

    public int getOptionButtonWidth() {
        return (int) (1.5 * getDISK_HEIGHT2());
    }

    public int getRIGHT_LEFT_LAYOUT_WIDTH() {
        return (getWIDTH() - getDISK_ROW_WIDTH() * 3) / 2;
    }

    public int getStageButtonHeight() {
        return (int) (getHEIGHT() / 1.6);
    }

    public int getStageButtonWidth() {
        return (int) (getWIDTH() / 3.2);
    }

    public int getTitleSize() {
        return getDISK_HEIGHT() * 2;
    }

    public int getTowerPoleHeight(int NoOfDisk) {
        int x;
        int y;
        if (NoOfDisk <= 9) {
            x = 9;
            y = 1;
        } else {
            x = 10;
            y = 1;
        }
        return x * getDISK_HEIGHT() + y * (getDISK_HEIGHT() / 2);
    }

    public int getWIDTH() {
        return WIDTH;
    }
}
