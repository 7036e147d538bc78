package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.beldavia.model.ApkFileInfo;

/**
 * Posts backup APKs to the list (message 0: arg1 0 adds, arg2 1 puts it first): every APK in the
 * backup folder, or the given new backups; with recheck it only updates the listed ones' states.
 */
final class ApkScanThread extends Thread {
    final BackupAppsFragment fragment;
    private final boolean recheck;
    private final List<String> paths;

    ApkScanThread(BackupAppsFragment fragment, boolean recheck) {
        this.fragment = fragment;
        this.recheck = recheck;
        this.paths = null;
    }

    ApkScanThread(BackupAppsFragment fragment, List<String> paths) {
        this.fragment = fragment;
        this.recheck = false;
        this.paths = paths;
    }

    @Override
    public final void run() {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        if (recheck) {
            for (ApkFileInfo app : new ArrayList<ApkFileInfo>(fragment.apps)) {
                app.updateStatus(context);
            }
            fragment.listHandler.obtainMessage(0, 1, 0).sendToTarget();
            return;
        }
        List<File> files = new ArrayList<File>();
        if (paths != null) {
            for (String path : paths) {
                files.add(new File(path));
            }
        } else {
            File[] list = BackupAvailableFragment.getBackupDir().listFiles();
            for (int i = 0; list != null && i < list.length; i++) {
                if (list[i].getName().endsWith(".apk")) {
                    files.add(list[i]);
                }
            }
        }
        for (File file : files) {
            if (isInterrupted()) {
                return;
            }
            ApkFileInfo app = new ApkFileInfo(context, file);
            if (app.packageName != null) {
                fragment.listHandler.obtainMessage(0, 0, paths != null ? 1 : 0, app).sendToTarget();
            }
        }
    }
}
