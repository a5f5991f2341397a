/*
 * Draws the board background: the drawable is decoded and scaled once to a square four cell sizes
 * wide, then drawn at a density-based offset; update does nothing.
 */
package com.telnedex.game2048.scripts;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.telnedex.Activities.R;

public class Grid implements Sprite{
    private final Resources resources;
    private final Bitmap grid;

    public Grid(Resources resources, int standardSize){
        this.resources = resources;

        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.t_grid);
        int targetSize = standardSize * 4;
        grid = Bitmap.createScaledBitmap(bitmap, targetSize, targetSize, false);


        // createScaledBitmap can return the source itself when no resize is needed, so the
        // original is recycled only when a separate copy was made.
        if (bitmap != grid) {
            bitmap.recycle(); // Recycle the original once a scaled copy exists
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Same offset formula as Tile's margin, so the board and tiles line up; density 2.75 gives
        // (int)6.75 = 6 px.
        final int padding = (int)(4 + resources.getDisplayMetrics().density);
        canvas.drawBitmap(grid, padding, padding, null);
    }

    @Override
    public void update() {

    }
}
