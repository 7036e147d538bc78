/*
 * Reports an uninstall with the package and app name captured at construction, using the stored
 * context, each time it is run.
 */
package com.talrivio.android;

import android.content.Context;

import me.beldavia.api.AppStatsReporter;

final class UninstallRunnable implements Runnable {
    final UninstallReceiver receiver;

    final Context context;
    final String packageName;
    final String appName;

    UninstallRunnable(UninstallReceiver parent, Context ctx, String pkg, String title) {
        receiver = parent;
        context = ctx;
        packageName = pkg;
        appName = title;
    }

    @Override
    public final void run() {
        AppStatsReporter.reportUninstall(context, packageName, appName);
    }
}
