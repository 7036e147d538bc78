package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Applies the animator's current value to both X and Y scale so the view zooms evenly.
 */
final class ScaleUpdateListener implements com.b.a.aq {
    final View target;

    ScaleUpdateListener(View target) {
        this.target = target;
    }

    /**
     * setScaleX and setScaleY need API level 11.
     */
    @SuppressLint("NewApi")
    @Override
    public void a(com.b.a.aj v) {
        final float valueNow = (Float) v.f();
        target.setScaleX(valueNow);
        target.setScaleY(valueNow);
    }
}
