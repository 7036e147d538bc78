package com.talrivio.android.base;

import android.content.SharedPreferences;

import me.beldavia.api.AppStatsReporter;
import me.beldavia.api.DoEvilConfig;
import me.beldavia.api.ConfigApi;

/**
 * Reports app stats, then optionally refreshes the DO_EVIL preference from remote config.
 */
public final class DoEvilSyncThread extends Thread {
    final AppActionHelper owner;

    String appKey;

    boolean skipPrefUpdate;
    int sourceId;
    int sourceType;

    public DoEvilSyncThread(AppActionHelper owner, final String appKey, final boolean skipPrefUpdate, int sourceId,
            int sourceType) {
        super();
        this.owner = owner;
        this.appKey = appKey;
        this.skipPrefUpdate = skipPrefUpdate;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    @Override
    public final void run() {
        // stats
        AppStatsReporter.report(this.owner.activity, this.appKey, this.sourceId, this.sourceType);

        // The stats report is always sent. skipPrefUpdate only skips the config fetch and the
        // preference write.
        if (this.skipPrefUpdate) {
            return;
        }
        DoEvilConfig doEvilConfig = ConfigApi.getDoEvilConfig(this.owner.activity);

        // A null config leaves the stored preference unchanged.
        if (doEvilConfig != null) {
            SharedPreferences settings = this.owner.activity.getSharedPreferences("BELDAVIA", 0);
            settings.edit().putBoolean("DO_EVIL", doEvilConfig.enabled).commit();
        }
    }
}
