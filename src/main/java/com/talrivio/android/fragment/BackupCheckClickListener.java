/*
 * Handles a tap on a row's checkbox by toggling that package through
 * ManageAppsAdapter.toggleCheck, using the row position fixed when getView bound the row. It then
 * logs a check event under my_apps_backup.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class BackupCheckClickListener implements View.OnClickListener {

	final ManageAppsAdapter adapter;
	final String packageName;
	final int position;

	BackupCheckClickListener(ManageAppsAdapter adapter, String packageName, int position) {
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
