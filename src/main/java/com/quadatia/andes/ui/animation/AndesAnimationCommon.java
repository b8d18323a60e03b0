/*
 * Builds and starts two view animations: a circular reveal that grows from the view's centre, and
 * a pulse that scales a view up and back. The animate overloads fill in defaults and start what
 * the build methods return. Both builders attach a listener that runs the optional Runnable when
 * the animator ends and skips it when it is null.
 */
package com.quadatia.andes.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;

/**
 * Reusable animations for this app.
 */
public class AndesAnimationCommon {

    public static void animateCircularReveal (View view) {
        AndesAnimationCommon.animateCircularReveal(view, null);
    }

    public static void animateCircularReveal (View view,
                                              final Runnable onAnimationEnd) {

        // Width and height are read when the animator is built, so a view not yet laid out gives a
        // radius of 0.
        buildCircularReveal(view, 500L, onAnimationEnd).start();
    }

    public static void animateScale (View view) {
        AndesAnimationCommon.animateScale(view, null);
    }

    public static void animateScale (View view,
                                     float maxScale,
                                     int duration) {

        animateScale(view, maxScale, duration, null);
    }

    public static void animateScale (View view,
                                     float maxScale,
                                     int duration,
                                     Runnable onAnimationEnd) {

        buildScale(view, maxScale, duration, onAnimationEnd).start();
    }

    public static void animateScale (View view,
                                     Runnable onAnimationEnd) {


        // Defaults: a peak scale of 1.5 and a duration of 500 ms.
        animateScale(view, 1.5f, 500, onAnimationEnd);
    }

    /**
     * Marked for Lollipop because ViewAnimationUtils.createCircularReveal exists only from that
     * API level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Animator buildCircularReveal (View view,
                                                long duration,
                                                final Runnable onAnimationEnd) {

        // get the center for the clipping circle
        int cx = view.getWidth() / 2;
        // Midpoint of the view's height, e.g. a height of 200 gives cy 100, wherever the view sits.
        int cy = view.getHeight() / 2;

        // get the final radius for the clipping circle
        int x_found = Math.max(cx, view.getWidth() - cx);
        int y_found = Math.max(cy, view.getHeight() - cy);
        // The radius reaches the corners: a 300 by 200 view gives hypot(150, 100), about 180.3;
        // max() covers odd sizes, so width 301 gives cx 150 but uses 151.
        float finalRadius = (float) Math.hypot(x_found, y_found);

        // create the animator for this view
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd (Animator animation) {
                if (onAnimationEnd != null) {
                    onAnimationEnd.run();
                }
            }
        });

        return animator;
    }

    private static ObjectAnimator buildScale (View view,
                                              float maxScale,
                                              long duration,
                                              final Runnable onAnimationEnd) {

        final Target target = new Target(view);

        // ObjectAnimator drives the property by calling setScale on target, with keyframes 1,
        // maxScale, 1, e.g. from 1 up to 1.5 and back over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scale", 1f, maxScale, 1f);
        animator.setDuration(duration);
        // This interpolator dips below and overshoots past the keyframe values, which gives the
        // bounce.
        animator.setInterpolator(new AnticipateOvershootInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd (Animator animation) {
                // Animator calls onAnimationEnd after a cancel too, so this puts the view back to
                // scale 1 even when it is stopped mid-pulse.
                target.setScale(1);

                if (onAnimationEnd != null) {
                    onAnimationEnd.run();
                }
            }
        });

        return animator;
    }
}
