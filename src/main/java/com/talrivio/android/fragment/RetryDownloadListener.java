/*
 * Click handler for a timed-out download's retry button; it resumes the download through
 * AppDownloadHelper.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.AppDownloadHelper;

final class RetryDownloadListener
    implements android.view.View.OnClickListener
{

    final String packageName;
    final int itemPosition;
    final UpdateListAdapter adapter;

    RetryDownloadListener(UpdateListAdapter listAdapter, String s, int i)
    {
        adapter = listAdapter;
        packageName = s;
        itemPosition = i;
    }

    @Override
    public final void onClick(View view)
    {
        // Resumes by package name when one is known, otherwise by the stored number, which the
        // adapter sets to the row's download id.
        if (packageName != null)
            AppDownloadHelper.resumePackageDownloads(adapter.activity, packageName);
        else
            AppDownloadHelper.resumeDownload(adapter.activity, itemPosition);
    }
}
