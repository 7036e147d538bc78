/*
 * Loads and shows a Google Mobile Ads interstitial for an AdViewLayout, using the ration's
 * secondaryKey as the ad unit id. It reports request, show and click statistics. handle creates
 * the InterstitialAd, reports the request, registers a listener and only then starts the load. The
 * listener's callbacks run later and reach the layout again through the weak reference, since the
 * layout may be gone by then. A failed load returns control to the layout through requestNextAd.
 */
package com.beldavia.ads.aggregationads.adapters;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.beldavia.ads.aggregationads.model.Ration;
import com.beldavia.ads.aggregationads.util.LogUtils;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import com.beldavia.ads.statistics.StatisticsManager;

public class GoogleAdMobInterstitialAdsAdapter extends AdWhirlAdapter {

    public GoogleAdMobInterstitialAdsAdapter(AdViewLayout layout,
                                             Ration ration) {
        super(layout, ration);
    }

    /**
     * Written by handle and read later in onAdLoaded to check and show the loaded ad.
     */
    InterstitialAd interstitial;

    @Override
    public void handle() {
        LogUtils.log("GoogleAdMobInterstitialAdsAdapter",
                "...handle GoogleAdMobInterstitialAdsAdapter");

        AdViewLayout layout = AdViewLayoutReference.get();
        if (layout != null) {
            Activity activity = layout.activityRef.get();
            if (activity != null) {
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(ration.secondaryKey);

                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                // 200005 is the layout ad type under which AdWhirlAdapter.getAdapter picks this
                // adapter, and "2" is the adPlatformId case that does so; no sub key is passed.
                StatisticsManager.getInstance(activity).getReporter().reportRequest(activity,
                        String.valueOf(200005), "640*1136", "2", null);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        AdViewLayout layout = AdViewLayoutReference.get();
                        if (layout != null) {
                            // The ad is shown only when the SDK reports it as loaded, and nothing
                            // happens at all if the layout has been collected.
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                            StatisticsManager.getInstance(layout.getContext()).getReporter().reportShow(
                                    layout.getContext(),
                                    String.valueOf(200005),
                                    "640*1136", "2", null, null);
                            super.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Every error code leads to the same result: the layout is asked for its
                        // next ad.
                        AdViewLayout layout = AdViewLayoutReference.get();
                        if (layout != null) {
                            layout.requestNextAd();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app is what gets reported as a click here, and only while
                        // both the layout and its activity are still alive.
                        AdViewLayout layout = AdViewLayoutReference.get();
                        if (layout != null) {
                            Activity activity = layout.activityRef.get();
                            if (activity != null) {
                                //statistics
                                StatisticsManager.getInstance(activity).getReporter().reportClick(activity,
                                        String.valueOf(200005),
                                        "640*1136", "2", null, null);
                                super.onAdLeftApplication();
                            }
                        }
                    }
                });

                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);
            }
        }
    }

}
