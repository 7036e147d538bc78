/*
 * Scans external storage from its root, after initSystemFolders, when storage is available, then
 * sends message 1 to the fragment's handler in either case.
 */
package com.talrivio.android.fragment;

import android.os.Environment;

import java.io.File;

import me.beldavia.utility.AppUtils;

final class StorageScanThread extends Thread
{

    StorageScanThread(ManageAppsFragment manageAppsFragment)
    {
        super();
        fragment = manageAppsFragment;
    }

    public final void run()
    {
        File file;
        if(AppUtils.isStorageAvailable())
            file = Environment.getExternalStorageDirectory();
        else
            file = null;
        if(file != null)
        {
            ManageAppsFragment.initSystemFolders(fragment);
            fragment.scanDirectory(file);
        }
        fragment.handler.sendEmptyMessage(1);
    }

    final ManageAppsFragment fragment;
}
