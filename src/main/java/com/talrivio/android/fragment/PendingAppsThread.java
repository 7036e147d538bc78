/*
 * Rechecks the status of each entry in installingApks while holding that list's lock, then empties
 * the list. Each entry whose status changed is sent as message 2 to the fragment's handler.
 * Unchanged entries are simply dropped from installingApks.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.model.ApkFileInfo;

final class PendingAppsThread extends Thread
{

    PendingAppsThread(ManageAppsFragment manageAppsFragment)
    {
        super();
        fragment = manageAppsFragment;
    }

    public final void run()
    {
        if(fragment.installingApks != null)
        {
            synchronized(fragment.installingApks)
            {
                for(ApkFileInfo apkfileinfo : fragment.installingApks)
                {
                    int i = apkfileinfo.status;
                    apkfileinfo.updateStatus(fragment.getActivity());
                    if(i != apkfileinfo.status)
                    {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = apkfileinfo;
                        fragment.handler.sendMessage(message);
                    }
                }
                fragment.installingApks.clear();
            }
        }
    }

    final ManageAppsFragment fragment;
}
