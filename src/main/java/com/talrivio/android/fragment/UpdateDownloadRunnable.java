package com.talrivio.android.fragment;

import android.content.Context;

import me.beldavia.utility.AppDownloadHelper;

/**
 * Starts the download of one pending update; its status before the download is the row's status.
 */
final class UpdateDownloadRunnable implements Runnable {
    final DownloadAllTask task;
    final UpdateItem item;

    UpdateDownloadRunnable(DownloadAllTask downloadAllTask, UpdateItem updateItem) {
        task = downloadAllTask;
        item = updateItem;
    }

    @Override
    public final void run() {
        Context context = task.owner.getActivity();
        if (context != null) {
            AppDownloadHelper.downloadApp(context, item.name, item.packageName, item.downloadUrl, item.iconUrl,
                    item.version, item.versionCode, item.signature, item.status, task.mobileAllowed, 0, false);
        }
    }
}
