package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.AppDownloadHelper;

final class PauseDownloadListener
    implements android.view.View.OnClickListener
{

    final String packageName;
    final int downloadId;
    final UpdateListAdapter adapter;

    PauseDownloadListener(UpdateListAdapter listAdapter, String s, int i)
    {
        adapter = listAdapter;
        packageName = s;
        downloadId = i;
    }

    @Override
    public final void onClick(View view)
    {
        if (packageName != null)
            adapter.owner.pauseDownload(packageName, adapter.activity);
        else
            adapter.owner.pauseDownloadById(downloadId, adapter.activity);
        adapter.notifyDataSetChanged();
    }
}
