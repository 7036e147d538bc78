package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.AppDownloadHelper;

final class NoNetworkResumeListener
    implements android.view.View.OnClickListener
{

    final String packageName;
    final int downloadId;
    final UpdateListAdapter adapter;

    NoNetworkResumeListener(UpdateListAdapter listAdapter, String s, int i)
    {
        adapter = listAdapter;
        packageName = s;
        downloadId = i;
    }

    @Override
    public final void onClick(View view)
    {
        if (packageName != null)
            AppDownloadHelper.resumePackageDownloads(adapter.activity, packageName);
        else
            AppDownloadHelper.resumeDownload(adapter.activity, downloadId);
        adapter.notifyDataSetChanged();
    }
}
