/*
 * Sends the "wallpaper/count" request for one wallpaper id with the task's stored application
 * context. DownloadWallpaperTask runs it through TaskExecutor after a fresh download.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import me.beldavia.api.request.ApiRequest;

final class ReportDownloadRunnable implements Runnable {
    final DownloadWallpaperTask task;
    final String wallpaperId;

    ReportDownloadRunnable(DownloadWallpaperTask task, String s) {
        this.task = task;
        wallpaperId = s;
    }

    @Override
    public final void run() {
        Context context = task.context;
        (new ApiRequest(context, "wallpaper/count")).request(new String[]{
            wallpaperId
        });
    }
}
