/*
 * Handles a tap in the options dialog that DownloadFragment.showOptionsDialog builds for one
 * download row, using that row's values captured when the dialog was built. The tapped index is
 * read against the download status. For in-progress statuses it means cancel or open details; for
 * the finished status 200 it means install, delete or open details. Each choice calls back into
 * the fragment.
 */
package com.talrivio.android.fragment;

import android.content.DialogInterface;

import me.beldavia.utility.AppDownloadHelper;

final class ActionDialogListener
        implements DialogInterface.OnClickListener {
    final DownloadFragment fragment;
    final int actionStatus;
    final int downloadId;
    final String downloadPath;
    final String packageName;
    final int versionCode;
    final String appName;
    final String apkPath;

    ActionDialogListener(DownloadFragment fragment, int actionStatus,
            int downloadId, String downloadPath, String packageName, int versionCode, String appName, String apkPath) {
        this.fragment = fragment;
        this.actionStatus = actionStatus;
        this.downloadId = downloadId;
        this.downloadPath = downloadPath;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.appName = appName;
        this.apkPath = apkPath;
    }

    /**
     * Does nothing once the fragment is detached, since every branch needs its activity. Statuses
     * outside the two groups, and indexes past the last case, fall through with no effect.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.isAdded())
            switch (this.actionStatus) {
                case 100:
                case 130:
                case 140:
                case 180:
                case 190:
                case 210:
                case 220:
                case 800:
                    switch (which) {
                        default:
                            break;
                        case 0:
                            // With a package name the download is cancelled through the fragment;
                            // without one, only the download record for downloadId is handled.
                            if (packageName != null)
                                fragment.cancelDownloadApp(packageName);
                            else {
                                AppDownloadHelper.handleDownloadRecord(fragment.getActivity(), downloadId);
                            }
                            break;
                        case 1:
                            fragment.openAppDetails(packageName);
                            break;
                    }
                    break;
                case 200:
                    switch (which) {
                        default:
                            break;
                        case 0:
                            // With no package name the row is a bare APK file, so it is installed
                            // from apkPath instead.
                            if (packageName != null)
                                fragment.installApk(packageName);
                            else
                                fragment.installFromStorage(apkPath);
                            break;
                        case 1:
                            fragment.deleteDownload(downloadId, apkPath);
                            break;
                        case 2:
                            fragment.openAppDetails(packageName);
                            break;
                    }
                    break;
            }
    }
}
