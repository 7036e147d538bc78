/*
 * Content observer that, on any change, sends message 0 to the fragment's refresh handler, but
 * only while the fragment is added, visible and still holds that handler.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class AppsStatusObserver extends ContentObserver
{

    public AppsStatusObserver(BackupAppsFragment backupAppsFragment)
    {
        super(new Handler());
        fragment = backupAppsFragment;
    }

    public final void onChange(boolean flag)
    {
        if(fragment.isAdded() && fragment.isVisible() && fragment.refreshHandler != null)
            fragment.refreshHandler.sendEmptyMessage(0);
    }

    final BackupAppsFragment fragment;
}
