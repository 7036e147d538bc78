/*
 * Gives a tap anywhere on a backup row the same effect as its checkbox: toggleCheck for the bound
 * package and position, then the same my_apps_backup check event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class BackupRowClickListener implements View.OnClickListener {
	final ManageAppsAdapter adapter;
	final String packageName;
	final int position;

	BackupRowClickListener(ManageAppsAdapter adapter, String packageName, int position) {
		this.adapter = adapter;
		this.packageName = packageName;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleCheck(packageName, position);
		Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_backup",
				"click_button", "check", 1);
	}
}
