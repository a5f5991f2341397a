/*
 * Shows a "+value" label that rises from the centre of a cell and fades out over 600 ms. update
 * derives position and alpha from wall-clock time since construction, and draw renders them. After
 * the duration both become no-ops and isFinished reports true, so a caller can tell when it is
 * done.
 */
package com.telnedex.game2048.scripts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class ScorePopup implements Sprite {
    private final String text;
    private final float startX, startY;
    private final long startTime;

    // Animation properties
    private static final float ANIMATION_DURATION_MS = 600.0f;
    private static final float FLOAT_DISTANCE = 80.0f;
    private final Paint paint;
    private int alpha = 255;
    private float currentY;
    private boolean finished = false;
    
    public ScorePopup(int value, float x, float y, int standardSize) {
        this.text = "+" + value;
        // x and y are the cell's top-left corner; adding half a cell centres the text, which is
        // drawn with centre alignment.
        this.startX = x + standardSize / 2f;
        this.startY = y + standardSize / 2f;
        this.currentY = startY;
        this.startTime = System.currentTimeMillis();

        this.paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(standardSize * 0.35f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
    }
    
    @Override
    public void update() {
        if (finished) return;
        
        long elapsed = System.currentTimeMillis() - startTime;
        float progress = Math.min(1.0f, elapsed / ANIMATION_DURATION_MS);

        // Smooth floating animation
        float easedProgress = easeOutQuad(progress);
        currentY = startY - (FLOAT_DISTANCE * easedProgress);

        // Fade out in last 70%
        if (progress > 0.3f) {
            // Example at 300 ms: progress 0.5, eased 0.75 so the text sits 60 px above its start,
            // and fade (0.5 - 0.3) / 0.7 ≈ 0.286 gives alpha 182.
            float fadeProgress = (progress - 0.3f) / 0.7f;
            alpha = (int) (255 * (1.0f - fadeProgress));
        }
        
        if (progress >= 1.0f) {
            finished = true;
        }
    }
    
    private float easeOutQuad(float t) {
        return 1 - (1 - t) * (1 - t);
    }
    
    @Override
    public void draw(Canvas canvas) {
        if (finished) return;
        
        paint.setAlpha(alpha);
        canvas.drawText(text, startX, currentY, paint);
    }
    
    public boolean isFinished() {
        return finished;
    }
}
