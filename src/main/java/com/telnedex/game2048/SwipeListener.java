package com.telnedex.game2048;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into one of the four swipe directions for a SwipeCallback.
 */
public class SwipeListener extends GestureDetector.SimpleOnGestureListener {
    private final GestureDetector gestureDetector;
    private final SwipeCallback callback;

    public SwipeListener(Context context, SwipeCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The faster axis decides between horizontal and vertical, its sign the way; screen y
        // grows downwards.
        if (Math.abs(velocityX) > Math.abs(velocityY))
            callback.onSwipe(velocityX > 0 ? SwipeCallback.Direction.RIGHT : SwipeCallback.Direction.LEFT);
        else
            callback.onSwipe(velocityY > 0 ? SwipeCallback.Direction.DOWN : SwipeCallback.Direction.UP);
        return true;
    }
}
