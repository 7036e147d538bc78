/*
 * Click handler for the uninstall guide row. It opens MyAppsInstalledActivity through the fragment
 * and logs an offline click event whose label ends in _o when the adapter's changelog flag is set
 * and _n otherwise.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.MyAppsInstalledActivity;
import me.beldavia.utility.Analytics;

final class GuideUninstallClickListener implements android.view.View.OnClickListener
{
    final OfflineListAdapter adapter;

    GuideUninstallClickListener(OfflineListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.fragment.getActivity(), MyAppsInstalledActivity.class);
        adapter.fragment.startActivity(intent);
        if(adapter.showChangelog)
            Analytics.trackEvent(adapter.fragment.getActivity(), "offline", "click_button", "guide_uninstall_o", 1L);
        else
        Analytics.trackEvent(adapter.fragment.getActivity(), "offline", "click_button", "guide_uninstall_n", 1L);
    }
}
