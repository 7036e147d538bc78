/*
 * Drives the splash screen from image-loading callbacks. A finished load reveals the splash button
 * and schedules the activity's timeout task after the configured delay.
 */
package com.talrivio.android;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * A failed or cancelled load falls back to the main activity.
 */
final class SplashImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final SplashConfigHandler parent;

    SplashImageLoadListener(SplashConfigHandler parent) {
        this.parent = parent;
    }

    /**
     * Nothing happens when loading starts; the splash waits for one of the other callbacks.
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        parent.activity.openMainActivity();
    }

    @Override
    public final void onLoadingComplete(final String uri, final View view, final Bitmap bitmap) {
        // The delay is capped before timeoutTask is posted; for
        // example, 15000 becomes 10000 ms.
        parent.activity.splashButton.setVisibility(View.VISIBLE);
        if (parent.activity.launchCount > 10000) {
            parent.activity.launchCount = 10000;
        }
        // The delay comes from the config through launchCount, so values up to 10000 are used
        // unchanged; for example, 3000 waits three seconds.
        parent.activity.handler.postDelayed(parent.activity.timeoutTask, parent.activity.launchCount);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        parent.activity.openMainActivity();
    }
}
