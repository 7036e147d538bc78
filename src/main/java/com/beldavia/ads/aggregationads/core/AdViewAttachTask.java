/*
 * A posted Runnable that hands a prepared ad view to displayAdView. It holds the layout weakly and
 * does nothing once the layout is collected, while the view is held strongly until run.
 */
package com.beldavia.ads.aggregationads.core;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 *
 * 把view添加到布局中 任务
 */
public final class AdViewAttachTask implements Runnable {

    private WeakReference<AdViewLayout> layoutRef;
    private ViewGroup adView;

    public AdViewAttachTask(AdViewLayout layout, ViewGroup adView) {
        layoutRef = new WeakReference<AdViewLayout>(layout);
        this.adView = adView;
    }

    @Override
    public final void run() {
        AdViewLayout layout = layoutRef.get();
        if (layout != null) {
            layout.displayAdView(adView);
        }
    }
}
