/*
 * A board tile that stores its value as a power-of-two exponent and animates spawning, sliding and
 * merging from wall-clock time. A caller sets a target with move, optionally flagging a merge with
 * increment. update advances progress and position, and draw renders the callback's bitmap. Once a
 * move has ended, draw applies the merge, reports score, starts the pulse and calls
 * finishedMoving. Because completion is detected in draw, draw must keep running after update for
 * a move to finish.
 */
package com.telnedex.game2048.scripts;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.telnedex.game2048.TileManagerCallback;

import java.util.Random;

public class Tile implements Sprite {
    private final Resources resources;
    private int startX;
    private int startY;
    private int destX;
    private int destY;
    private float currentX;
    private float currentY;
    /**
     * Exponent, not face value: 1 is a 2 tile and 11 is 2048; bitmaps and score are looked up from
     * it.
     */
    private int count = 1;
    private boolean moving = false;
    /**
     * Pending merge flag set by increment() and applied only when the current move animation
     * completes.
     */
    private boolean increment = false;
    private long moveAnimationStartTime;
    private float moveAnimationProgress = 0f;
    private long spawnAnimationStartTime;
    private boolean spawning = true;
    private float spawnAnimationProgress = 0f;
    private long mergeAnimationStartTime;
    private boolean merging = false;
    private float mergeAnimationProgress = 0f;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int standardSize;
    private final TileManagerCallback callback;

    // Animation constants
    private static final float MOVE_ANIMATION_DURATION_MS = 100.0f;
    private static final float SPAWN_ANIMATION_DURATION_MS = 150.0f;
    private static final float MERGE_ANIMATION_DURATION_MS = 150.0f;
    private static final float MERGE_SCALE_MAX = 1.15f;

    public Tile (Resources resources, int standardSize, int windowWidth, int windowHeight, TileManagerCallback callback, int row, int col) {
        this.standardSize = standardSize;
        this.callback = callback;
        this.resources = resources;
        // Same offset as the board background's padding so tiles sit on its cells; density 2 gives
        // 6 px.
        int margin = (int)(4 + this.resources.getDisplayMetrics().density);
        // Start, current and destination coincide, so no move is pending.
        currentX = startX = destX = col * standardSize + margin;
        currentY = startY = destY = row * standardSize + margin;

        Random random = new Random();
        // Values 90 to 99 out of 0 to 99 give a 10% chance of starting as a 4 (exponent 2).
        if (random.nextInt(100) >= 90) {
            count = 2;
        }

        // Start spawn animation
        spawning = true;
        spawnAnimationProgress = 0f;
        spawnAnimationStartTime = System.currentTimeMillis();
    }

    public Tile (Resources resources, int standardSize, int windowWidth, int windowHeight, TileManagerCallback callback, int row, int col, int count) {
        this(resources, standardSize, windowWidth, windowHeight, callback, row, col);
        // Overrides the random start value; the spawn animation started by the delegated
        // constructor still runs.
        this.count = count;
    }

    private float easeOutBack(float t) {
        // Bouncy overshoot for spawn animation
        float c1 = 1.70158f;
        float c3 = c1 + 1;
        // Maps 0 to 0 and 1 to 1 but overshoots between them: t = 0.8 gives about 1.047, so the
        // tile briefly grows past full size.
        return (float) (1 + c3 * Math.pow(t - 1, 3) + c1 * Math.pow(t - 1, 2));
    }

    private float easeOutCubic(float t) {
        // Decelerating curve: t = 0.5 already covers 0.875 of the distance.
        return 1 - (float) Math.pow(1 - t, 3);
    }

    private float getMergeScale(float progress) {
        // Pulse effect: scale up then back down
        float scale = (MERGE_SCALE_MAX - 1.0f) * (float) Math.sin(progress * Math.PI);
        return 1.0f + scale;
    }

    private void startMergeAnimation() {
        merging = true;
        mergeAnimationProgress = 0f;
        mergeAnimationStartTime = System.currentTimeMillis();
    }

    @Override
    public void draw(Canvas canvas) {
        float scale = 1.0f;

        // Apply spawn animation (scale)
        if (spawning) {
            // Spawn takes precedence over a merge pulse; progress 0 gives scale 0, so a tile drawn
            // before its first update is invisible.
            scale = easeOutBack(spawnAnimationProgress);
        }

        // Apply merge animation (scale pulse)
        else if (merging) {
            scale = getMergeScale(mergeAnimationProgress);
        }

        if (scale != 1.0f) {
            // Scale from center of tile
            float centerX = currentX + standardSize / 2f;
            float centerY = currentY + standardSize / 2f;

            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.scale(scale, scale);
            // Translating to the centre, scaling, then translating back makes the tile grow and
            // shrink about its centre rather than its top-left corner.
            canvas.translate(-centerX, -centerY);

            canvas.drawBitmap(callback.getBitmap(count), currentX, currentY, paint);

            canvas.restore();
        } else {
            canvas.drawBitmap(callback.getBitmap(count), currentX, currentY, paint);
        }

        // update clamps progress to 1 and snaps to the destination, so this fires on the first
        // draw after the move ends; clearing moving stops it firing twice.
        if (moving && moveAnimationProgress >= 1.0f) {
            moving = false;

            if (increment) {
                count++;
                increment = false;

                // Report the merged value as score
                int scoreGained = (int) Math.pow(2, count);
                callback.updateScore(scoreGained, currentX, currentY);

                if (count == 11) {
                    callback.reached2048();
                }

                // Trigger merge animation
                startMergeAnimation();
            }

            // Called for every completed animated move, whether or not a merge happened.
            callback.finishedMoving(this);
        }
    }

    public int getValue() {
        return count;
    }

    /**
     * Returns this so the flag can be set inline with other calls; the count itself changes only
     * when the move ends.
     */
    public Tile increment() {
        increment = true;
        return this;
    }

    public void move(int row, int col) {
        int margin = (int)(4 + resources.getDisplayMetrics().density);
        int newX = col * standardSize + margin;
        int newY = row * standardSize + margin;

        // Compares against the truncated current position; with no distance to travel the callback
        // is told at once and no animation starts.
        if (newX == (int)currentX && newY == (int)currentY) {
            callback.finishedMoving(this);
            return;
        }

        // Start animation
        moving = true;
        startX = (int) currentX;
        startY = (int) currentY;
        destX = newX;
        destY = newY;
        moveAnimationProgress = 0f;
        moveAnimationStartTime = System.currentTimeMillis();
    }

    public boolean toIncrement() {
        return increment;
    }

    @Override
    public void update() {
        long currentTime = System.currentTimeMillis();

        // Update spawn animation
        if (spawning) {
            long elapsed = currentTime - spawnAnimationStartTime;
            spawnAnimationProgress = Math.min(1.0f, elapsed / SPAWN_ANIMATION_DURATION_MS);
            if (spawnAnimationProgress >= 1.0f) {
                spawning = false;
                spawnAnimationProgress = 1.0f;
            }
        }

        // Update merge animation
        if (merging) {
            long elapsed = currentTime - mergeAnimationStartTime;
            mergeAnimationProgress = Math.min(1.0f, elapsed / MERGE_ANIMATION_DURATION_MS);
            if (mergeAnimationProgress >= 1.0f) {
                merging = false;
                mergeAnimationProgress = 0f;
            }
        }

        // Update move animation
        if (moving) {
            long elapsed = currentTime - moveAnimationStartTime;
            moveAnimationProgress = Math.min(1.0f, elapsed / MOVE_ANIMATION_DURATION_MS);
            float easedProgress = easeOutCubic(moveAnimationProgress);

            currentX = startX + (destX - startX) * easedProgress;
            currentY = startY + (destY - startY) * easedProgress;

            if (moveAnimationProgress >= 1.0f) {
                // Snapping removes rounding error so the tile lands exactly on the cell and the
                // equality check in move matches later.
                currentX = destX;
                currentY = destY;
            }
        }
    }
}
