/*
 * Applies list changes for the backup fragment on the thread that created it. Message 0 adds an
 * entry or just refreshes, and message 1 redraws the rows after a batch install and hides the
 * install dialog. Every message, known or not, ends with updateButtons.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.HashSet;

import me.beldavia.model.ApkFileInfo;

final class BackupMessageHandler extends Handler
{
    BackupMessageHandler(BackupAppsFragment backupAppsFragment)
    {
        this.fragment = backupAppsFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                // arg1 0 means add, and arg2 1 puts the entry first, moving the selected
                // positions down with the entries. Any other arg1 only refreshes the list.
                if(msg.arg1 == 0) {
                    if (msg.arg2 == 1) {
                        fragment.apps.addFirst((ApkFileInfo) msg.obj);
                        HashSet<Integer> selected = new HashSet<Integer>();
                        // Adds one to each position, so {0, 2} becomes {1, 3} and the same entries
                        // stay checked after the insert at the front.
                        for (Integer position : fragment.selectedPositions)
                            selected.add(position + 1);
                        fragment.selectedPositions.clear();
                        fragment.selectedPositions.addAll(selected);
                    } else
                        fragment.apps.add((ApkFileInfo) msg.obj);
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.updateSpaceUsage();
                break;
            case 1:
                fragment.adapter.notifyDataSetChanged();
                if(fragment.installDialog != null)
                    fragment.installDialog.hide();
                break;
            default:
                break;
        }
        fragment.updateButtons();
    }
    final BackupAppsFragment fragment;
}
