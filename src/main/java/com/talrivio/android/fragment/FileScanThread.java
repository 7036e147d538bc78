package com.talrivio.android.fragment;

import java.io.File;

import me.beldavia.utility.AppUtils;

/**
 * Registers one APK file in the background. Paths that are already known are skipped, so
 * rescanning the same file does nothing.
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
        if(!AppUtils.isKnownApk(file.getAbsolutePath()))
            AppUtils.registerApk(fragment.getActivity(), file);
    }

    final File file;
    final ManageAppsFragment fragment;
}
