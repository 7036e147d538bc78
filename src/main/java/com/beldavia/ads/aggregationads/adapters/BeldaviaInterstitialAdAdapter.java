/*
 * Loads an interstitial ad through OMAdView for an AdViewLayout, shows the first ad it returns,
 * and reports request, show and click statistics. handle creates the view with this adapter as its
 * listener. onFailed hands control back to the layout through requestNextAd. onCompleted and
 * onClicked work only from the view they are given and do not read the layout.
 */
package com.beldavia.ads.aggregationads.adapters;

import android.app.Activity;

import com.beldavia.ads.aggregationads.model.Ration;
import com.beldavia.ads.aggregationads.util.LogUtils;
import com.beldavia.ads.aggregationads.core.AdConfigManager;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import com.beldavia.ads.core.AdInfo;
import com.beldavia.ads.core.OMAdListener;
import com.beldavia.ads.core.OMAdRequest;
import com.beldavia.ads.core.OMAdView;
import com.beldavia.ads.statistics.StatisticsManager;

import java.util.List;

public class BeldaviaInterstitialAdAdapter extends AdWhirlAdapter implements OMAdListener {
    public BeldaviaInterstitialAdAdapter(AdViewLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public void handle() {
        LogUtils.log("BeldaviaInterstitialAdAdapter", "...handle BeldaviaInterstitialAdAdapter");

        AdViewLayout layout = AdViewLayoutReference.get();
        // The layout and activity are held weakly; if either has been collected, no view is
        // created and no request is reported.
        if (layout == null)
            return;

        Activity activity = layout.activityRef.get();
        if (activity == null)
            return;

        // Unlike the banner adapter, this view gets only the key and the type from the layout.
        OMAdView adView = new OMAdView(activity, layout.getAdKey(), layout.getAdType());

        adView.setSessionid(AdConfigManager.getSessionId(activity));
        adView.setLoadAdListener(this);
        // The listener is set first, so the load's result reaches the callbacks below.
        adView.loadAd(new OMAdRequest());
        StatisticsManager.getInstance(layout.getContext()).getReporter()
                .reportRequest(layout.getContext(), String.valueOf(adView.getAdType()),
                        adView.getAdSize(), "1",
                        layout.getAdSubKey());
    }

    @Override
    public void onFailed(OMAdView view) {
        LogUtils.log("BeldaviaInterstitialAdAdapter", "om onFailed");

        AdViewLayout layout = AdViewLayoutReference.get();
        if (layout != null) {
            layout.requestNextAd();
        }
    }

    @Override
    public void onCompleted(OMAdView view, List<AdInfo> adInfoList, Object... obj) {
        // Only the first entry is shown and reported. A null or empty list does nothing, and it
        // does not call requestNextAd either.
        if (adInfoList != null && adInfoList.size() > 0) {
            final AdInfo adInfo = adInfoList.get(0);
            view.show(adInfo);
            // Type and size come from the view here, while onClicked takes them from the clicked
            // AdInfo.
            StatisticsManager.getInstance(view.getContext()).getReporter()
                    .reportShow(view.getContext(),
                            String.valueOf(view.getAdType()), view.getAdSize(),
                            "1", adInfo.adOrderId,
                            String.valueOf(adInfo.adPositionId));
        }
    }

    @Override
    public void onClicked(OMAdView view, AdInfo info, Object... obj) {
        StatisticsManager.getInstance(view.getContext()).getReporter()
                .reportClick(view.getContext(), String.valueOf(info.adType), info.adSize,
                        "1", info.adOrderId, String.valueOf(info.adPositionId));
    }
}
