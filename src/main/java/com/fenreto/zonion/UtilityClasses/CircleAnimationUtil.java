/*
 * Flies a copy of an image from where it sits to the centre of a destination view, shrinking it to
 * a tenth on the way. The setters store the activity, the image, the destination, the duration and
 * an optional listener, and each returns this so they can be chained. startAnimation reads all of
 * them, so the activity, the target and the destination must be set before it is called. The copy
 * goes on the decor view in window coordinates, and its own end listener removes it before the
 * caller's listener is told.
 */
package com.fenreto.zonion.UtilityClasses;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a copy of an image into a destination view (the cart), shrinking it on the way. The copy
 * sits on the activity's decor view and is removed at the end; the original stays in place.
 */
public class CircleAnimationUtil {

    private Activity mActivity;
    private ImageView mTargetView;
    private View mDestView;
    /**
     * Duration in milliseconds. If it is never set it stays 0 and the copy jumps straight to the
     * end.
     */
    private int mMoveDuration;
    /**
     * Optional; when null, only the built-in removal runs at the end.
     */
    private Animator.AnimatorListener mAnimationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(ImageView targetView) {
        mTargetView = targetView;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int moveDuration) {
        mMoveDuration = moveDuration;
        return this;
    }

    public CircleAnimationUtil setDestView(View destView) {
        mDestView = destView;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener animationListener) {
        mAnimationListener = animationListener;
        return this;
    }

    public void startAnimation() {
        final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        int[] from = new int[2];
        int[] to = new int[2];
        // Both positions are in window coordinates, which match the decor view's own coordinates,
        // so they can be used directly as the copy's X and Y.
        mTargetView.getLocationInWindow(from);
        mDestView.getLocationInWindow(to);

        final ImageView copy = new ImageView(mActivity);
        copy.setImageDrawable(mTargetView.getDrawable());
        copy.setScaleType(mTargetView.getScaleType());
        // Same size as the source, so the copy starts exactly over the original.
        decorView.addView(copy, new FrameLayout.LayoutParams(mTargetView.getWidth(), mTargetView.getHeight()));
        copy.setX(from[0]);
        copy.setY(from[1]);

        // Ends with the copy's centre on the destination's centre.
        float toX = to[0] + (mDestView.getWidth() - mTargetView.getWidth()) / 2f;
        float toY = to[1] + (mDestView.getHeight() - mTargetView.getHeight()) / 2f;
        AnimatorSet animatorSet = new AnimatorSet();
        // The scale pivot is the view's centre by default, so the copy shrinks around the point
        // that travels to the destination's centre.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(copy, View.X, toX),
                ObjectAnimator.ofFloat(copy, View.Y, toY),
                ObjectAnimator.ofFloat(copy, View.SCALE_X, 0.1f),
                ObjectAnimator.ofFloat(copy, View.SCALE_Y, 0.1f));
        animatorSet.setDuration(mMoveDuration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the copy once it arrives, leaving the original untouched.
                decorView.removeView(copy);
            }
        });
        if (mAnimationListener != null) {
            // Added after the removal listener, so by the time this one hears the end the copy is
            // normally already gone.
            animatorSet.addListener(mAnimationListener);
        }
        animatorSet.start();
    }
}
