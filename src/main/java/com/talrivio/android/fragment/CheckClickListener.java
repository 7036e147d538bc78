/*
 * Handles a click on an uninstall-list checkbox: it flips that package's selection through the
 * adapter, then logs an analytics event.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import me.beldavia.utility.Analytics;

final class CheckClickListener implements OnClickListener {
	final UninstallListAdapter adapter;
	final String packageName;
	final int position;

	CheckClickListener(UninstallListAdapter adapter, String packageName, int position) {
		this.adapter = adapter;
		this.packageName = packageName;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		// The row index is stored as the map value that marks the package as checked.
		adapter.toggleSelection(packageName, position);
		Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_uninstaller", "click_button", "check", 1L);
	}
}
