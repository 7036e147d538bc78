package com.beldavia.ads.aggregationads.adapters;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.beldavia.ads.aggregationads.model.Ration;
import com.beldavia.ads.aggregationads.util.LogUtils;
import com.beldavia.ads.aggregationads.core.AdViewAttachTask;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import com.beldavia.ads.statistics.StatisticsManager;

public class GoogleAdMobAdsAdapter extends AdWhirlAdapter {

    public GoogleAdMobAdsAdapter(AdViewLayout layout, Ration ration) {
        super(layout, ration);
    }

    AdView adView;

    @Override
    public void handle() {
        LogUtils.log("GoogleAdMobAdsAdapter", "...handle GoogleAdMobAdsAdapter");

        AdViewLayout layout = AdViewLayoutReference.get();
        if (layout != null) {
            Activity activity = layout.activityRef.get();
            if (activity != null) {
                adView = new AdView(activity);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(ration.key);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        AdViewLayout layout = AdViewLayoutReference.get();
                        if (layout != null) {
                            layout.uiHandler.post(new AdViewAttachTask(layout, adView));
                            StatisticsManager.getInstance(layout.getContext()).getReporter().reportShow(
                                    layout.getContext(),
                                    String.valueOf(200001),
                                    "320*50", "2", null, null);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdViewLayout layout = AdViewLayoutReference.get();
                        if (layout != null) {
                            layout.requestNextAd();
                        }
                    }
                });
                adView.loadAd(new AdRequest.Builder().build());
                StatisticsManager.getInstance(activity).getReporter().reportRequest(activity,
                        String.valueOf(200001), "320*50", "2", null);
            }
        }
    }

}
