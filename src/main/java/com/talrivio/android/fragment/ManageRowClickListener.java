/*
 * Handles a click on a whole manage row exactly as the row's checkbox listener does: it toggles
 * the captured entry in checkedApks, redraws, refreshes the buttons and logs the same check event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.model.ApkFileInfo;
import me.beldavia.utility.Analytics;

final class ManageRowClickListener
    implements android.view.View.OnClickListener
{

    ManageRowClickListener(ManageListAdapter manageListAdapter, ApkFileInfo apkfileinfo)
    {
        adapter = manageListAdapter;
        app = apkfileinfo;
    }

    public final void onClick(View view)
    {
        if(adapter.fragment.checkedApks.contains(app))
            adapter.fragment.checkedApks.remove(app);
        else
            adapter.fragment.checkedApks.add(app);
        adapter.notifyDataSetChanged();
        adapter.fragment.refreshButtons();
        Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_apk_manager", "click_button", "check", 1L);
    }

    final ManageListAdapter adapter;
    final ApkFileInfo app;
}
