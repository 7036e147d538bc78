package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import me.beldavia.model.ApkFileInfo;

/**
 * Applies scan results and removals to the owner's list. Every case reads or changes the owner's
 * adapter, so messages must be handled on the thread that owns that list.
 */
final class ManageMessageHandler extends Handler
{
    ManageMessageHandler(ManageAppsFragment owner)
    {
        this.owner = owner;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
            default:
                return;

            case 1:
                // The loading view is made invisible, so it keeps its layout space.
                // StorageScanThread sends this message whether or not storage was found.
                owner.loadingBar.setVisibility(View.INVISIBLE);
                return;

            case 0:
                ApkFileInfo apkfileinfo = (ApkFileInfo)message.obj;
                // List mode 0 keeps statuses 0 and 2, and mode 1 keeps statuses 1 and 3. Other
                // entries are not added, but the list, space total and buttons still refresh.
                if(owner.type == 0)
                {
                    if(apkfileinfo.status == 0 || apkfileinfo.status == 2)
                        owner.adapter.addApp(apkfileinfo);
                } else
                if(owner.type == 1 && (apkfileinfo.status == 1 || apkfileinfo.status == 3))
                    owner.adapter.addApp(apkfileinfo);
                owner.adapter.notifyDataSetChanged();
                ManageAppsFragment.updateSpaceUsage(owner);
                owner.refreshButtons();
                return;

            case 2:
                ApkFileInfo apkfileinfo1 = (ApkFileInfo)message.obj;
                // Removes the entry from the list and from the selection, so a removed app can't
                // stay counted.
                owner.adapter.apps.remove(apkfileinfo1);
                owner.checkedApks.remove(apkfileinfo1);
                owner.refreshButtons();
                owner.adapter.notifyDataSetChanged();
                break;
        }
    }

    final ManageAppsFragment owner;
}
