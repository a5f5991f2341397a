/*
 * Builds Android view animations for callers to start on views. A base translation between
 * absolute offsets holds its start before running and its end after, and two timed variants add a
 * duration and a shared decelerating interpolator to it. A scale animation enlarges a view about
 * its centre and keeps it enlarged, with its duration also exposed. A four-step shake is composed
 * from chained translations in one set.
 */
package com.telnedex.utils;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
    /**
     * Tension 2.0 makes each shake step pass its end point and settle back. The one instance is
     * shared by all four steps of every shake set.
     */
    private static final OvershootInterpolator BOUNCE_INTERPOLATOR = new OvershootInterpolator(2.0f);
    private static final int LIFT_DURATION = 120;
    private static final DecelerateInterpolator SMOOTH_INTERPOLATOR = new DecelerateInterpolator(1.5f);

    private static final int ANIMATION_DURATION = 180;
    private static final int SHAKE_DURATION = 300;

    /**
     * Sets no duration or interpolator. The timed variants below call this and then add both.
     */
    public static Animation getAnimationNoDelay(float fromX, float toX, float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
                Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY
        );
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        return animation;
    }

    static Animation getAnimationWithDelay(float fromX, float toX, float fromY, float toY) {
        Animation animation = getAnimationNoDelay(fromX, toX, fromY, toY);
        // 180 ms, easing out with a deceleration factor of 1.5.
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(SMOOTH_INTERPOLATOR);
        return animation;
    }

    public static Animation getFastAnimation(float fromX, float toX, float fromY, float toY) {
        Animation animation = getAnimationNoDelay(fromX, toX, fromY, toY);
        // 180 - 20 = 160 ms, the same curve as the variant above but shorter.
        animation.setDuration(ANIMATION_DURATION - 20);
        animation.setInterpolator(SMOOTH_INTERPOLATOR);
        return animation;
    }

    public static Animation getLiftAnimation() {
        // Pivots at half the view's own width and height, so it grows 8% about its centre rather
        // than from the top-left corner.
        Animation liftAnim = new ScaleAnimation(
                1.0f, 1.08f,
                1.0f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        liftAnim.setDuration(LIFT_DURATION);
        // Without fill-after the view would shrink back to normal size as soon as the 120 ms ends.
        liftAnim.setFillAfter(true);
        liftAnim.setInterpolator(new DecelerateInterpolator(1.2f));
        return liftAnim;
    }

    /**
     * Lets callers wait exactly as long as the lift takes before starting what follows it.
     */
    public static int getLiftDuration() {
        return LIFT_DURATION;
    }

    public static Animation getShakeAnimation(float fromX, float fromY) {
        // Not shared, so each step keeps its own bounce interpolator.
        AnimationSet shakeSet = new AnimationSet(false);
        
        // Four 75 ms steps (300 / 4) run back to back, with start offsets of 0, 75, 150 and 225
        // ms. They move to -15, then 12, then -8 from the given offset, then back to it, so the
        // view ends where it began. The set adds up its steps, each holding its start before it
        // runs and its end after, so the first carries the offset and the others move by the
        // difference.
        Animation shake1 = new TranslateAnimation(
                Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, fromX - 15,
                Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, fromY
        );
        // Integer division gives 75 ms. A SHAKE_DURATION that is not a multiple of 4 would be
        // truncated per step.
        shake1.setDuration(SHAKE_DURATION / 4);
        shake1.setInterpolator(BOUNCE_INTERPOLATOR);
        
        Animation shake2 = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 27,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0
        );
        shake2.setDuration(SHAKE_DURATION / 4);
        shake2.setStartOffset(SHAKE_DURATION / 4);
        shake2.setInterpolator(BOUNCE_INTERPOLATOR);
        
        Animation shake3 = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -20,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0
        );
        shake3.setDuration(SHAKE_DURATION / 4);
        shake3.setStartOffset((SHAKE_DURATION / 4) * 2);
        shake3.setInterpolator(BOUNCE_INTERPOLATOR);
        
        Animation shake4 = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 8,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0
        );
        shake4.setDuration(SHAKE_DURATION / 4);
        shake4.setStartOffset((SHAKE_DURATION / 4) * 3);
        shake4.setInterpolator(BOUNCE_INTERPOLATOR);
        shake4.setFillAfter(true);
        
        shakeSet.addAnimation(shake1);
        shakeSet.addAnimation(shake2);
        shakeSet.addAnimation(shake3);
        shakeSet.addAnimation(shake4);
        // Fill-after on the set, as well as on the last step, keeps the final transform at the
        // given offset. Without it the view would jump back to its layout position when the shake
        // ends.
        shakeSet.setFillAfter(true);
        
        return shakeSet;
    }
}
