/*
 * Sends an app report in the background for the first string argument, using the owning handler's
 * activity as context.
 */
package com.talrivio.android;

import android.os.AsyncTask;

import me.beldavia.api.AppStatsReporter;

final class AppReportTask extends AsyncTask<String, Void, Boolean> {
    final DownloadResultHandler owner;

    AppReportTask(DownloadResultHandler parent) {
        owner = parent;
    }

    @Override
    protected final Boolean doInBackground(String... changes) {
        AppStatsReporter.report(owner.activity, changes[0], 0, 0);
        return true;
    }
}
