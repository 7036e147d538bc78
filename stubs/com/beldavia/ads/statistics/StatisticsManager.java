// Stand-in for the maker's ad statistics SDK (com.beldavia.ads.statistics, not published).
package com.beldavia.ads.statistics;

import android.content.Context;

public final class StatisticsManager {
    private static StatisticsManager instance;
    private final StatisticsReporter reporter = new StatisticsReporter();

    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public StatisticsReporter getReporter() {
        return reporter;
    }
}
