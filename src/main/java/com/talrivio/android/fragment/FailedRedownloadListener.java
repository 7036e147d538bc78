package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.android.download.DownloadManager;

final class FailedRedownloadListener
    implements android.view.View.OnClickListener
{

    final String packageName;
    final int downloadId;
    final UpdateListAdapter adapter;

    FailedRedownloadListener(UpdateListAdapter listAdapter, String s, int i)
    {
        adapter = listAdapter;
        packageName = s;
        downloadId = i;
    }

    @Override
    public final void onClick(View view)
    {
        DownloadManager.getInstance(adapter.activity, adapter.activity.getContentResolver(), packageName)
                .restartDownload(new long[] {downloadId});
        adapter.notifyDataSetChanged();
    }
}
