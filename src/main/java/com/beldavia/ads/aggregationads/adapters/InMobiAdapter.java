/*
 * Loads a single InMobi banner for an AdViewLayout and, once it arrives, sizes it and posts it to
 * the layout to be attached. handle initializes the SDK with the ration's key, creates the banner,
 * registers a listener, sets the refresh interval to -1 and starts the load, then reports the
 * request. On success the banner is attached and a show is reported. On failure the layout is
 * asked for its next ad.
 */
package com.beldavia.ads.aggregationads.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.beldavia.ads.aggregationads.model.Ration;
import com.beldavia.ads.aggregationads.util.LogUtils;
import com.beldavia.ads.aggregationads.core.AdViewAttachTask;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import com.beldavia.ads.statistics.StatisticsManager;

import java.util.Map;

public final class InMobiAdapter extends AdWhirlAdapter {
    public static final String TAG = "InMobiAdapter";
    /**
     * The size string sent in both the request and the show statistics; it matches the 320 by 50
     * size the banner gets on success.
     */
    public final static String INMOB_ADSIZE = "320*50";

    public InMobiAdapter(AdViewLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public final void handle() {
        LogUtils.log(TAG, "...handle InMobi");

        AdViewLayout layout = AdViewLayoutReference.get();
        if (layout == null) {
            return;
        }

        final Activity activity = layout.activityRef.get();
        if (activity == null) {
            return;
        }

        // Initialization runs before the IMBanner is built with the same ration key.
        InMobi.initialize(activity, ration.key);

        final IMBanner imBanner = new IMBanner(activity, ration.key,
                15);
        imBanner.setIMBannerListener(new IMBannerListener() {
            @Override
            public void onShowBannerScreen(IMBanner banner) {
            }

            @Override
            public void onLeaveApplication(IMBanner banner) {
            }

            @Override
            public void onDismissBannerScreen(IMBanner banner) {
            }

            @Override
            public void onBannerRequestSucceeded(IMBanner banner) {
                LogUtils.log(TAG, "InMobi success");

                AdViewLayout layout = AdViewLayoutReference.get();
                if (layout == null) {
                    return;
                }

                // Sizes are converted from dp to pixels and rounded by adding 0.5 before the int
                // cast. At density 1.5, 320 gives 480.5 and so 480, and 50 gives 75.5 and so 75.
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                imBanner.setLayoutParams(
                        new LinearLayout.LayoutParams((int) (320 * dm.density + 0.5f),
                                (int) (50 * dm.density + 0.5f)));
                // The banner is attached through the layout's uiHandler rather than inside this
                // callback.
                layout.uiHandler.post(new AdViewAttachTask(layout, imBanner));

                // statistics
                StatisticsManager.getInstance(layout.getContext()).getReporter().reportShow(
                        layout.getContext(),
                        String.valueOf(200001),
                        INMOB_ADSIZE, "3", null, null);
                LogUtils.log(TAG, "inmobi展示统计");
            }

            @Override
            public void onBannerRequestFailed(IMBanner banner,
                                              IMErrorCode code) {
                LogUtils.log(TAG, "InMobi failure (" + code + ")");

                // Every error code leads to the same fallback: requestNextAd, provided the layout
                // still exists.
                AdViewLayout layout = AdViewLayoutReference.get();
                if (layout != null) {
                    layout.requestNextAd();
                }
            }

            @Override
            public void onBannerInteraction(IMBanner banner,
                                            Map<String, String> params) {
                // Interactions produce no statistics; this callback only checks the layout and
                // returns.
                AdViewLayout layout = AdViewLayoutReference.get();
                if (layout == null) {
                    return;
                }

            }
        });
        imBanner.setRefreshInterval(-1);
        imBanner.loadBanner();
        // The request is reported right after loadBanner starts, before the outcome is known.
        // 200001 and "3" are the ad type and the adPlatformId case under which
        // AdWhirlAdapter.getAdapter picks this adapter.
        StatisticsManager.getInstance(activity).getReporter().reportRequest(activity,
                String.valueOf(200001), INMOB_ADSIZE, "3", null);
        LogUtils.log(TAG, "inmobi请求统计");
    }
}
