package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.AppDownloadHelper;

final class VerifyErrorRedownloadListener
    implements android.view.View.OnClickListener
{

    final String packageName;
    final UpdateListAdapter adapter;

    VerifyErrorRedownloadListener(UpdateListAdapter listAdapter, String s)
    {
        adapter = listAdapter;
        packageName = s;
    }

    @Override
    public final void onClick(View view)
    {
        AppDownloadHelper.restartDownload(adapter.activity, packageName);
        adapter.notifyDataSetChanged();
    }
}
