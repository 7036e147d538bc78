/*
 * Reports the given app's id through the stats reporter, using the activity held by the
 * ApkUrlDownloadTask as context; running it does nothing else.
 */
package com.talrivio.android;

import me.beldavia.api.AppStatsReporter;
import me.beldavia.protobuf.AppDetailsProto;

final class DetailsDownloadRunnable implements Runnable {
    final AppDetailsProto.AppDetails details;
    final ApkUrlDownloadTask activity;

    DetailsDownloadRunnable(ApkUrlDownloadTask parent, AppDetailsProto.AppDetails details) {
        activity = parent;
        this.details = details;
    }

    @Override
    public final void run() {
        AppStatsReporter.report(activity.activity, details.getId(), 0, 0);
    }
}
