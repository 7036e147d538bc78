// Stand-in for the InMobi 4.x SDK's IMBanner (not on Maven Central): an empty view. There is no
// ad network here, so every request fails with NO_FILL.
package com.inmobi.monetization;

import android.app.Activity;
import android.widget.FrameLayout;

public class IMBanner extends FrameLayout {
    private IMBannerListener listener;

    public IMBanner(Activity activity, String appId, int adSize) {
        super(activity);
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    public void setRefreshInterval(int seconds) {
    }

    public void loadBanner() {
        if (listener != null) {
            listener.onBannerRequestFailed(this, IMErrorCode.NO_FILL);
        }
    }
}
