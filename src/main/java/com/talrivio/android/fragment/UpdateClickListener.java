/*
 * Click handler for an update button; it hands the app's details to the fragment's handleAppClick,
 * with false for its boolean argument, and then logs an analytics event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;

final class UpdateClickListener
    implements android.view.View.OnClickListener
{

    final AppDetailsProto.AppDetails details;
    final int updateFlag;
    final int position;
    final String downloadSource;
    final int type;
    final int ignoredFlag;
    final UpdateListAdapter adapter;

    /**
     * The adapter passes position, download id, source, no-data-usage flag and ignored flag in
     * that order. As a result, updateFlag holds the row position, position holds the download id
     * and type holds the no-data-usage flag.
     */
    UpdateClickListener(UpdateListAdapter listAdapter, AppDetailsProto.AppDetails appdetails, int i, int j, String s, int k, int l)
    {
        adapter = listAdapter;
        details = appdetails;
        updateFlag = i;
        position = j;
        downloadSource = s;
        type = k;
        ignoredFlag = l;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.owner.handleAppClick(details, updateFlag, position, downloadSource, false, type);
        // Any positive ignoredFlag labels the event as an update started from the ignored list.
        if (ignoredFlag > 0)
            Analytics.trackEvent(adapter.activity, "my_apps_update", "click_button", "update_from_ignored", 1L);
        else
            Analytics.trackEvent(adapter.activity, "my_apps_update", "click_button", "update", 1L);
    }
}
