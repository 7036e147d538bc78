/*
 * Installs the APK of each selected entry by its path, then clears the selection while still
 * holding the set's lock. It then sends message 1 to listHandler to redraw the rows and hide the
 * dialog. Nothing happens when there is no adapter or the selection is empty.
 */
package com.talrivio.android.fragment;

import java.util.Iterator;

import me.beldavia.model.ApkFileInfo;
import me.beldavia.utility.AppUtils;

final class BatchInstallRunnable
    implements Runnable
{

    BatchInstallRunnable(BackupAppsFragment backupAppsFragment)
    {
        fragment = backupAppsFragment;
    }

    public final void run()
    {
        if(fragment.adapter != null && fragment.selectedPositions != null && fragment.selectedPositions.size() != 0)
        {
            synchronized(fragment.selectedPositions)
            {
                for(Iterator iterator = fragment.selectedPositions.iterator(); iterator.hasNext();)
                {
                    int position = ((Integer)iterator.next()).intValue();
                    AppUtils.installApk(fragment.getActivity(), ((ApkFileInfo)fragment.apps.get(position)).path);
                }
                fragment.selectedPositions.clear();
            }
            fragment.listHandler.sendEmptyMessage(1);
        }
    }

    final BackupAppsFragment fragment;
}
