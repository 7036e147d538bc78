// Stand-in for the maker's own ad SDK (com.beldavia.ads.core, not published): an ad view that
// shows nothing. There is no ad server here, so every load fails.
package com.beldavia.ads.core;

import android.app.Activity;
import android.widget.FrameLayout;

public class OMAdView extends FrameLayout {
    private final int adType;
    private OMAdListener listener;

    public OMAdView(Activity activity, String adKey, int adType, boolean enabled, String title) {
        this(activity, adKey, adType);
    }

    public OMAdView(Activity activity, String adKey, int adType) {
        super(activity);
        this.adType = adType;
    }

    public void setSessionid(String sessionId) {
    }

    public void setLoadAdListener(OMAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(OMAdRequest request) {
        if (listener != null) {
            listener.onFailed(this);
        }
    }

    public int getAdType() {
        return adType;
    }

    public String getAdSize() {
        return null;
    }

    public void show(AdInfo info) {
    }
}
