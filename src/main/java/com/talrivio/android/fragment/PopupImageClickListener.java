/*
 * Handles a click on a whole My Apps row. It opens the same per-app menu as the menu button,
 * anchored to the ImageView it was given. MyAppsAdapter passes that row's menu button as this
 * view, so the popup appears beside the button rather than at the tap point. On versions below
 * Honeycomb it falls back to the options dialog, then logs the tap.
 */
package com.talrivio.android.fragment;

import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import me.beldavia.utility.Analytics;

final class PopupImageClickListener implements OnClickListener {
	final MyAppsAdapter adapter;
	final ImageView iconView;
	final String packageName;
	final String appName;

	PopupImageClickListener(MyAppsAdapter adapter, ImageView iconView,
			String packageName, String appName) {
		this.adapter = adapter;
		this.iconView = iconView;
		this.packageName = packageName;
		this.appName = appName;
	}

	@Override
	public final void onClick(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			adapter.fragment.showPopupMenu(iconView, packageName);
		} else
			adapter.fragment.showOptionsDialog(packageName, appName);
		Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_main",
				"click_button", "myapps_pupop", 1L);
	}
}
