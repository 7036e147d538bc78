/*
 * Takes a download broadcast off the receiver callback and sends it, by action, to the static
 * handlers in MyAppsReceiver. A completed APK first has its package identity recorded and is then
 * verified and installed. A completed patch is applied. An error updates the stored status, and
 * open or list clicks launch screens.
 */
package com.talrivio.android.myapps;

import android.content.Context;
import android.content.Intent;

final class DownloadIntentThread extends Thread {

    final MyAppsReceiver receiver;
    final Intent intent;
    final Context context;

    DownloadIntentThread(MyAppsReceiver receiver, Intent intent, Context context) {
        super();
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void run() {
        String action = intent.getAction();
        String mime = intent.getStringExtra("MIME");
        String file = intent.getStringExtra("FILE");
        long id = intent.getLongExtra("ID", 0);
        int status = intent.getIntExtra("STATUS", 0);

        // Actions are compared exactly, so any other action falls through and the thread ends
        // without doing anything.
        if (action.equals("android.intent.action.DOWNLOAD_COMPLETED")) {
            String sPackage = "";
            if (mime.equals("application/vnd.android.package-archive")) {
                // readApkPackage has to run first. It stores the file path, fills in the name and
                // version from the archive when the row has no package, and returns the package
                // that handleDownloadedApk uses for its status map and install.
                sPackage = MyAppsReceiver.readApkPackage(context, id, file);
                MyAppsReceiver.handleDownloadedApk(context, file, id, sPackage);
            } else if (mime.equals("bsdiff/patch")) {
                MyAppsReceiver.applyBsdiffPatch(context, id, file);
            }
        } else if (action.equals("android.intent.action.DOWNLOAD_ERROR")) {
            // The error handler takes the download id from the second path segment of this data
            // URI and writes the new status back through the same URI.
            MyAppsReceiver.handleDownloadError(context, intent.getData(), status);
        } else if (action.equals("android.intent.action.DOWNLOAD_OPEN")) {
            MyAppsReceiver.openAppDetail(context,intent.getData());
        } else if (action.equals("android.intent.action.DOWNLOAD_LIST")) {
            MyAppsReceiver.openApp(context,intent);
        }
    }
}
