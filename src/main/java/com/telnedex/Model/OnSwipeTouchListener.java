/*
 * Turns one finger's movement into at most one directional swipe per touch and passes it to
 * overridable callbacks. onTouch tracks only the first pointer and records its start point and
 * time. On each move it checks debounce, age, distance and angle before firing. An upward swipe
 * picks one of three callbacks by which third of the display width it started in. A
 * GestureDetector sees every event first, and when it reports a fling the tracked state is
 * cleared.
 */
package com.telnedex.Model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that detects swipes of a single pointer
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private final Activity activity;
    private final Vibrator vibrator;
    private Dimension dimensionCache;

    // Swipe detection state
    private float swipe_x1 = -1;
    /**
     * Together with swipe_x1, this is the start point in the view's pixel coordinates; both are -1
     * when no touch is tracked.
     */
    private float swipe_y1 = -1;
    private long touchStartTime = 0;
    /**
     * Set once a swipe fires, so the rest of that touch's moves are ignored until the next down
     * event.
     */
    private boolean isSwipeInProgress = false;
    private boolean hasInitialTouch = false;
    /**
     * Not cleared by resetSwipeState, so the debounce also spans touches: a new touch cannot fire
     * within 100 ms of the previous swipe.
     */
    private long lastSwipeTime = 0;

    // Configuration
    private static final int MIN_SWIPE_DISTANCE = 45;
    /**
     * Distances are in pixels and times in milliseconds. DIAGONAL_THRESHOLD is the largest angle,
     * in degrees off the horizontal or vertical axis, that still counts as a swipe.
     */
    private static final float DIAGONAL_THRESHOLD = 30f;
    private static final long SWIPE_DEBOUNCE_TIME = 100;
    private static final long MAX_SWIPE_DURATION = 500;
    private static final float MIN_SWIPE_VELOCITY = 80f;

    // Pointer tracking
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private final int touchSlop;

    protected OnSwipeTouchListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        gestureDetector.setIsLongpressEnabled(false); // Disable long press
        this.activity = (Activity) context;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Callbacks for subclasses to override
    public void onSwipeTop1() {}
    public void onSwipeTop2() {}
    public void onSwipeTop3() {}
    public void onSwipeLeft() {}
    public void onSwipeRight() {}
    public void onSwipeBottom() {}

    private float getColumnWidth() {
        if (dimensionCache == null) {
            dimensionCache = Dimension.getInstance(activity);
        }
        return dimensionCache.getWIDTH() / 3.0f;
    }

    private void provideHapticFeedback() {
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Vibrates for 10 ms, using VibrationEffect from API 26 and the long overload
                    // below it. Any exception is swallowed.
                    vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(10);
                }
            } catch (Exception e) {
                // Ignore vibration errors
            }
        }
    }

    private void resetSwipeState() {
        isSwipeInProgress = false;
        hasInitialTouch = false;
        swipe_x1 = -1;
        swipe_y1 = -1;
        touchStartTime = 0;
    }

    private void triggerSwipe(long currentTime) {
        isSwipeInProgress = true;
        lastSwipeTime = currentTime;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always feed gesture detector for fling detection
        gestureDetector.onTouchEvent(event);

        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only track first finger
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    activePointerId = event.getPointerId(actionIndex);
                    resetSwipeState();
                    swipe_x1 = event.getX(actionIndex);
                    swipe_y1 = event.getY(actionIndex);
                    touchStartTime = System.currentTimeMillis();
                    hasInitialTouch = true;
                    return true;
                }
                // A second finger while one is tracked is not consumed and does not restart the
                // swipe.
                return false;

            case MotionEvent.ACTION_MOVE:
                // Moves are ignored before a tracked down event, after this touch has already
                // fired, or after a fling or lift has cleared the pointer.
                if (!hasInitialTouch || isSwipeInProgress || activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    return true;
                }

                int moveIndex = event.findPointerIndex(activePointerId);
                if (moveIndex < 0) return false;

                float x = event.getX(moveIndex);
                float y = event.getY(moveIndex);

                // Deltas are start minus current, so a positive deltaX means leftward movement and
                // a positive deltaY means upward movement.
                float deltaX = swipe_x1 - x;
                float deltaY = swipe_y1 - y;
                float absX = Math.abs(deltaX);
                float absY = Math.abs(deltaY);

                // Calculate threshold based on movement speed
                int threshold = Math.max(MIN_SWIPE_DISTANCE, touchSlop * 2);
                long now = System.currentTimeMillis();
                long duration = now - lastSwipeTime;

                if (duration < SWIPE_DEBOUNCE_TIME) {
                    return true;
                }

                long touchDuration = now - touchStartTime;
                // A touch older than 500 ms never fires, because nothing resets its start time
                // until the next down event.
                if (touchDuration > MAX_SWIPE_DURATION) {
                    return true;
                }

                // Fast swipe optimization
                float velocityX = absX / (touchDuration > 0 ? touchDuration : 1) * 1000;
                float velocityY = absY / (touchDuration > 0 ? touchDuration : 1) * 1000;

                if (velocityX > 160 || velocityY > 160) {
                    threshold = Math.max(30, touchSlop);
                }

                // Early exit for insufficient movement
                if (absX < threshold && absY < threshold) {
                    return true;
                }

                // Horizontal swipe detection
                if (absX > absY) {
                    // The angle off the horizontal must be under 30 degrees: absX 100 with absY 50
                    // gives about 26.6 degrees and fires, while absY 60 gives about 31 and does
                    // not, though a later move can still fire. When absX equals absY neither
                    // branch runs.
                    double angle = Math.atan2(absY, absX);
                    float angleDegrees = (float) Math.toDegrees(angle);

                    if (angleDegrees < DIAGONAL_THRESHOLD) {
                        if (deltaX > 0) {
                            triggerSwipe(now);
                            provideHapticFeedback();
                            onSwipeLeft();
                        } else {
                            triggerSwipe(now);
                            provideHapticFeedback();
                            onSwipeRight();
                        }
                    }
                }
                // Vertical swipe detection
                else if (absY > absX) {
                    double angle = Math.atan2(absX, absY);
                    float angleDegrees = (float) Math.toDegrees(angle);

                    if (angleDegrees < DIAGONAL_THRESHOLD) {
                        if (deltaY > 0) {
                            // The start x, in view coordinates, is compared against thirds of the
                            // display width; with a 360 px column, a start at x 500 calls
                            // onSwipeTop2. A start at or past three columns matches no branch, so
                            // nothing fires and the touch stays armed. Downward swipes fire
                            // onSwipeBottom whatever the column.
                            float columnWidth = getColumnWidth();
                            if (swipe_x1 >= 0 && swipe_x1 < columnWidth) {
                                triggerSwipe(now);
                                provideHapticFeedback();
                                onSwipeTop1();
                            } else if (swipe_x1 >= columnWidth && swipe_x1 < (2 * columnWidth)) {
                                triggerSwipe(now);
                                provideHapticFeedback();
                                onSwipeTop2();
                            } else if (swipe_x1 >= (2 * columnWidth) && swipe_x1 < (3 * columnWidth)) {
                                triggerSwipe(now);
                                provideHapticFeedback();
                                onSwipeTop3();
                            }
                        } else {
                            triggerSwipe(now);
                            provideHapticFeedback();
                            onSwipeBottom();
                        }
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP always clears tracking. POINTER_UP and CANCEL clear it only when the
                // pointer at the action index is the tracked one, so lifting a second finger keeps
                // the swipe alive.
                if (activePointerId != MotionEvent.INVALID_POINTER_ID &&
                        (action == MotionEvent.ACTION_UP || event.getPointerId(actionIndex) == activePointerId)) {
                    resetSwipeState();
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                }
                return true;

            default:
                return false;
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling ends the current gesture
            resetSwipeState();
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            return true;
        }
    }
}
