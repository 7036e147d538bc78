// Stand-in for Google Mobile Ads' AdView (play-services-ads is not on Maven Central): a banner
// that shows nothing. There is no ad network here, so every load ends in "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_NO_FILL);
        }
    }
}
