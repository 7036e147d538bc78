/*
 * Loads a banner-style ad from the OMAdView SDK for an AdViewLayout and reports request, show and
 * click statistics. handle builds the view and starts the load, with this adapter as its listener.
 * The SDK then calls back onFailed, onCompleted or onClicked. A failure passes control back to the
 * layout through requestNextAd, and a success posts the view to the layout's UI handler to be
 * attached. Each callback first rereads the weakly held layout and does nothing if it has been
 * collected.
 */
package com.beldavia.ads.aggregationads.adapters;

import android.app.Activity;

import com.beldavia.ads.aggregationads.model.Ration;
import com.beldavia.ads.aggregationads.util.LogUtils;
import com.beldavia.ads.aggregationads.core.AdConfigManager;
import com.beldavia.ads.aggregationads.core.AdViewAttachTask;
import com.beldavia.ads.aggregationads.core.AdViewLayout;
import com.beldavia.ads.core.AdInfo;
import com.beldavia.ads.core.OMAdListener;
import com.beldavia.ads.core.OMAdRequest;
import com.beldavia.ads.core.OMAdView;
import com.beldavia.ads.statistics.AdPackageRecorder;
import com.beldavia.ads.statistics.StatisticsManager;

import java.util.List;

public class BeldaviaAdAdapter extends AdWhirlAdapter implements OMAdListener {
    /**
     * Takes exactly (AdViewLayout, Ration), the signature that AdWhirlAdapter.getNetworkAdapter
     * looks up by reflection; if it changes, the lookup fails and AdWhirlAdapter.handle throws
     * "Invalid adapter".
     */
    public BeldaviaAdAdapter(AdViewLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public void handle() {
        LogUtils.log("BeldaviaAdAdapter", "...handle BeldaviaAdAdapter");

        AdViewLayout layout = AdViewLayoutReference.get();
        if (layout != null) {
            Activity activity = layout.activityRef.get();
            if (activity != null) {
                OMAdView view = new OMAdView(activity, layout.getAdKey(), layout.getAdType(),
                        layout.isAdEnabled(), layout.getAdTitle());
                view.setSessionid(AdConfigManager.getSessionId(activity));
                // Set before loadAd, so the result of this load is delivered to onFailed or
                // onCompleted here.
                view.setLoadAdListener(this);
                view.loadAd(new OMAdRequest());
                // The request is reported right after loadAd starts, before any result is known;
                // "1" is the adPlatformId case under which AdWhirlAdapter.getAdapter picks this
                // adapter.
                StatisticsManager.getInstance(layout.getContext()).getReporter()
                        .reportRequest(layout.getContext(),
                                String.valueOf(view.getAdType()),
                                view.getAdSize(), "1",
                                layout.getAdSubKey());
            }
        }
    }

    @Override
    public void onFailed(OMAdView view) {
        LogUtils.log("BeldaviaAdAdapter", "om onFailed");

        AdViewLayout layout = AdViewLayoutReference.get();
        if (layout != null) {
            layout.requestNextAd();
        }
    }

    @Override
    public void onCompleted(OMAdView view, List<AdInfo> adInfoList,
                            Object... obj) {
        AdViewLayout layout = AdViewLayoutReference.get();
        if (layout != null) {
            // Attaching is posted to the layout's uiHandler rather than done in the callback, so
            // the view is added on that handler's thread.
            layout.uiHandler.post(new AdViewAttachTask(layout, view));

            // An empty list still attaches the view but reports nothing. For three entries the
            // loop reports i = 0, 1 and 2, and passes last = true only for i = 2, which marks the
            // end of the batch.
            for (int i = 0; (((adInfoList.size() > 0)) && (i < adInfoList.size()));
                 i++) {
                final AdInfo adInfo = adInfoList.get(i);

                boolean last = (i == adInfoList.size() - 1) ? true : false;

                layout.getAdType();
                StatisticsManager.getInstance(layout.getContext()).getReporter()
                        .reportShowBatched(layout.getContext(), adInfo.adType + "",
                                adInfo.adSize, "1",
                                adInfo.adOrderId,
                                adInfo.adPositionId + "", last);
            }
        }
    }

    @Override
    public void onClicked(OMAdView view, AdInfo info, Object... obj) {
        AdViewLayout layout = AdViewLayoutReference.get();
        if (layout != null) {
            // A null info ends the call before any package is recorded or any click is reported.
            if (info == null) {
                return;
            }
            final AdPackageRecorder recorder = new AdPackageRecorder(view.getContext());
            // The package is recorded only for infos that carry one; the click is reported either
            // way.
            if (info.pkg != null) {
                recorder.record(info);
            }
            //stat for onClick
            StatisticsManager.getInstance(view.getContext()).getReporter()
                    .reportClick(view.getContext(), String.valueOf(info.adType),
                            info.adSize, "1", info.adOrderId,
                            String.valueOf(info.adPositionId));
        }
    }

}
