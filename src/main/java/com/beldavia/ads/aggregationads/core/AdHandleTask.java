/*
 * Runs on the UI thread through uiHandler and turns layout.pendingAd into an adapter. With no
 * pending ad, it counts a retry and schedules RotateAdTask. Otherwise the current adapter is
 * destroyed, the prepared next adapter becomes current, and a new one is built for pendingAd. Any
 * failure moves on with requestNextAd.
 */
package com.beldavia.ads.aggregationads.core;

import com.beldavia.ads.aggregationads.adapters.AdWhirlAdapter;
import com.beldavia.ads.aggregationads.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class AdHandleTask implements Runnable {

    private WeakReference<AdViewLayout> layoutRef;

    public AdHandleTask(AdViewLayout layout) {
        layoutRef = new WeakReference<AdViewLayout>(layout);
    }

    @Override
    public final void run() {
        AdViewLayout layout = layoutRef.get();
        if (layout != null) {

            if (layout.pendingAd == null) {
                LogUtils.log("AdViewLayout", "当前配置为空，继续轮询查询配置");

                layout.retryCount++;

                // For example, with three empty picks in a row, counts 1 and 2 reschedule and the
                // third stops the chain.
                if (layout.retryCount != 3) {

                    layout.scheduler.schedule(new RotateAdTask(layout), 0,
                            TimeUnit.SECONDS);

                } else {
                    return;
                }

            } else {

                try {
                    if (layout.currentAdapter != null) {
                        layout.currentAdapter.willDestroy();
                    }
                    layout.currentAdapter = layout.nextAdapter;

                    layout.nextAdapter = AdWhirlAdapter.handle(layout,
                            layout.pendingAd);
                } catch (Throwable e) {
                    layout.requestNextAd();
                }
            }

        }
    }

}
