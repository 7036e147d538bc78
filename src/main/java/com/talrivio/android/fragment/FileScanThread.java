/*
 * Runs AppUtils.installSilently on the file's absolute path on its own thread, so the caller is
 * not blocked while the install runs.
 */
package com.talrivio.android.fragment;

import java.io.File;

import me.beldavia.utility.AppUtils;

/**
 * Installs one APK file silently in the background.
 */
final class FileScanThread extends Thread
{
    FileScanThread(ManageAppsFragment manageAppsFragment, File file)
    {
        super();
        fragment = manageAppsFragment;
        this.file = file;
    }

    public final void run()
    {
        AppUtils.installSilently(file.getAbsolutePath());
    }

    final File file;
    final ManageAppsFragment fragment;
}
