/*
 * Carries the context, package name and device id to a background thread, where run passes them
 * unchanged to AppStatsReporter.report.
 */
package me.beldavia.message.startup;

import android.content.Context;

import me.beldavia.api.AppStatsReporter;

final class ReportRunnable implements Runnable {

    private final Context context;
    private final String packageName;
    private final String deviceId;

    ReportRunnable(Context context, String packageName, String deviceId) {
        this.context = context;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        AppStatsReporter.report(context, packageName, deviceId);
    }
}
