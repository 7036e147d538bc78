/*
 * Toggles one entry in the manage fragment's checkedApks list, matched through the list's contains
 * and remove, then redraws the rows, refreshes the buttons and logs a check event. The entry is
 * captured at bind time, so the toggle follows the entry rather than a row position.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.model.ApkFileInfo;
import me.beldavia.utility.Analytics;

final class ManageCheckClickListener
    implements android.view.View.OnClickListener
{

    ManageCheckClickListener(ManageListAdapter manageListAdapter, ApkFileInfo apkfileinfo)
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
