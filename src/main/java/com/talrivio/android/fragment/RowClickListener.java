/*
 * Handles a click on a whole uninstall-list row: it flips that package's selection through the
 * adapter, then logs an analytics event.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import me.beldavia.utility.Analytics;

final class RowClickListener implements OnClickListener {
	final UninstallListAdapter adapter;
	final String packageName;
	final int position;

	RowClickListener(UninstallListAdapter adapter, String packageName, int position) {
		this.adapter = adapter;
		this.packageName = packageName;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		// This is the same toggle as the checkbox, so tapping anywhere on the row checks or
		// unchecks it.
		adapter.toggleSelection(packageName, position);
		Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_uninstaller", "click_button", "check", 1L);
	}
}
