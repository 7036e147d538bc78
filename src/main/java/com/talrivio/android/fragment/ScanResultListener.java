/*
 * When the parent tab reports paths, starts a new ApkScanThread over them and stores it as the
 * fragment's current scan; refresh events are ignored.
 */
package com.talrivio.android.fragment;

import java.util.List;

final class ScanResultListener
    implements ScanListener
{

    ScanResultListener(BackupAppsFragment backupAppsFragment)
    {
        fragment = backupAppsFragment;
    }

    @Override
    public final void onPaths(List<String> list)
    {
        fragment.scanThread = new ApkScanThread(fragment, list);
        fragment.scanThread.start();
    }

    @Override
    public final void onRefresh()
    {
    }

    final BackupAppsFragment fragment;
}
