package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class UpdateInstallClickListener
    implements android.view.View.OnClickListener
{

    final UpdateListAdapter adapter;
    final String packageName;
    final int noDataUsage;

    UpdateInstallClickListener(UpdateListAdapter listAdapter, String pkg, String source, int i)
    {
        adapter = listAdapter;
        packageName = pkg;
        noDataUsage = i;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.owner.installApk(packageName);
        if (noDataUsage == 1)
            Analytics.trackEvent(adapter.activity, "my_apps_update", "click_button", "install_no_data_usage", 1L);
    }
}
