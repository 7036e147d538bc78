/*
 * Handles a click on a row's menu button. On Honeycomb or later it opens the popup menu anchored
 * to the clicked button; on older versions it opens the options dialog titled with the app name.
 * Either way, the tap is logged to analytics.
 */
package com.talrivio.android.fragment;

import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import me.beldavia.utility.Analytics;

final class PopupClickListener implements OnClickListener {
	final MyAppsAdapter adapter;
	final String packageName;
	final String appName;

	PopupClickListener(MyAppsAdapter adapter, String packageName, String appName) {
		this.adapter = adapter;
		this.packageName = packageName;
		this.appName = appName;
	}

	@Override
	public final void onClick(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The clicked view itself is the anchor, so the popup lines up with the button.
			adapter.fragment.showPopupMenu(v, packageName);
		} else
			adapter.fragment.showOptionsDialog(packageName, appName);
		Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_main", "click_button", "myapps_pupop", 1L);
	}
}
