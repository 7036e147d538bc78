// Stand-in for the maker's ad statistics reporter (com.beldavia.ads.statistics, not published).
// Reports go to the device log only.
package com.beldavia.ads.statistics;

import android.content.Context;
import android.util.Log;

public final class StatisticsReporter {
    private static final String TAG = "AdStatistics";

    public void reportRequest(Context context, String adType, String adSize, String platform, String subKey) {
        Log.d(TAG, "request " + adType + " " + adSize + " " + platform + " " + subKey);
    }

    public void reportShow(Context context, String adType, String adSize, String platform, String orderId,
            String positionId) {
        Log.d(TAG, "show " + adType + " " + adSize + " " + platform + " " + orderId + " " + positionId);
    }

    public void reportShowBatched(Context context, String adType, String adSize, String platform, String orderId,
            String positionId, boolean last) {
        reportShow(context, adType, adSize, platform, orderId, positionId);
    }

    public void reportClick(Context context, String adType, String adSize, String platform, String orderId,
            String positionId) {
        Log.d(TAG, "click " + adType + " " + adSize + " " + platform + " " + orderId + " " + positionId);
    }
}
