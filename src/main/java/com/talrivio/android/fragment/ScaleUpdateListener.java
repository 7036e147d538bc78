/*
 * Copies each animator value to a view's X and Y scale, so PraiseClickListener's animation grows
 * and shrinks the count view.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.view.View;

final class ScaleUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final View target;

    ScaleUpdateListener(View target) {
        this.target = target;
    }

    @SuppressLint("NewApi")
    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator v) {
        // The cast holds because the animator is built with ofFloat.
        final float valueNow = (Float) v.getAnimatedValue();
        target.setScaleX(valueNow);
        target.setScaleY(valueNow);
    }
}
