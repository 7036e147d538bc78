// Stand-in for the maker's ad statistics SDK (com.beldavia.ads.statistics, not published): it
// remembers the package of a clicked ad in a preferences file.
package com.beldavia.ads.statistics;

import android.content.Context;

import com.beldavia.ads.core.AdInfo;

public final class AdPackageRecorder {
    private final Context context;

    public AdPackageRecorder(Context context) {
        this.context = context;
    }

    public void record(AdInfo info) {
        context.getSharedPreferences("ad_packages", Context.MODE_PRIVATE).edit()
                .putString(info.pkg, info.adOrderId).apply();
    }
}
