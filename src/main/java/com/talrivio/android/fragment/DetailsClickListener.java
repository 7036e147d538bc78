/*
 * Opens the details of the row's package when the row is tapped, then logs the tap as an
 * open_app_details event under my_apps_downloading. The package name is fixed when the adapter
 * binds the row.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class DetailsClickListener implements View.OnClickListener {
	final DownloadHistoryAdapter adapter;
	final String pkgName;

	DetailsClickListener(DownloadHistoryAdapter adapter, String pkgName) {
		this.adapter = adapter;
		this.pkgName = pkgName;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openAppDetails(adapter.fragment.getActivity(), pkgName);
		Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_downloading",
				"click_button", "open_app_details", 1);
	}
}
