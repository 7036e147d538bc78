package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Rechecks the install state of the listed backups when the status store changes.
 */
final class BackupRefreshHandler extends Handler {
    final BackupAppsFragment fragment;

    BackupRefreshHandler(BackupAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            fragment.scanThread = new ApkScanThread(fragment, true);
            fragment.scanThread.start();
        }
    }
}
