// Stand-in for the InMobi 4.x SDK's IMBannerListener (not on Maven Central).
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {
    void onShowBannerScreen(IMBanner banner);

    void onLeaveApplication(IMBanner banner);

    void onDismissBannerScreen(IMBanner banner);

    void onBannerRequestSucceeded(IMBanner banner);

    void onBannerRequestFailed(IMBanner banner, IMErrorCode code);

    void onBannerInteraction(IMBanner banner, Map<String, String> params);
}
