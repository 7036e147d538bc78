package com.talrivio.android;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Both no-argument callbacks fall back to the main activity.
 */
final class SplashImageLoadListener implements com.c.a.b.f.a_2 {
    final SplashConfigHandler parent;

    SplashImageLoadListener(SplashConfigHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void a() {
        parent.activity.openMainActivity();
    }

    @Override
    public final void a(final String uri, final View view, final Bitmap bitmap) {
        // Visibility 0 is View.VISIBLE. The delay is capped before timeoutTask is posted; for
        // example, 15000 becomes 10000 ms.
        parent.activity.splashButton.setVisibility(0);
        if (parent.activity.launchCount > 10000) {
            parent.activity.launchCount = 10000;
        }
        parent.activity.handler.postDelayed(parent.activity.timeoutTask, parent.activity.launchCount);
    }

    @Override
    public final void b() {
        parent.activity.openMainActivity();
    }
}
