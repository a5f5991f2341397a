package com.telnedex.game2048.scripts;

import android.graphics.Canvas;

/**
 * Common contract: advance state in update, render onto a canvas in draw.
 */
public interface Sprite {
    public void draw(Canvas canvas);
    public void update();
}
