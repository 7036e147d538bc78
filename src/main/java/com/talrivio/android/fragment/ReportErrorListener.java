/*
 * Click handler for a failed download's report button; it passes a report request to the owning
 * fragment's action helper.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class ReportErrorListener
    implements android.view.View.OnClickListener
{

    final String packageName;
    final String title;
    final int itemPosition;
    final UpdateListAdapter adapter;

    ReportErrorListener(UpdateListAdapter listAdapter, String s, String s1, int i)
    {
        adapter = listAdapter;
        packageName = s;
        title = s1;
        itemPosition = i;
    }

    @Override
    public final void onClick(View view)
    {
        // A known package name is reported with -1 in place of a number. Otherwise the stored
        // number is sent, which the adapter fills with the row's download id.
        if (packageName != null)
            adapter.owner.actionHelper.reportDownload(packageName, -1);
        else
            adapter.owner.actionHelper.reportDownload(null, itemPosition);
    }
}
