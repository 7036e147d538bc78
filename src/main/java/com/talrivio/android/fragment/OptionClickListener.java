/*
 * Runs the action picked in the options dialog shown on devices below Honeycomb, then logs it to
 * analytics. The dialog's position is mapped to an action: 0 opens the app, 1 shows its system
 * details, 2 moves it to the SD card and 3 uninstalls it. Nothing happens if the fragment is no
 * longer attached. Any other position is ignored.
 */
package com.talrivio.android.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

final class OptionClickListener implements OnClickListener {
	final MyAppsFragment fragment;
	final String packageName;

	OptionClickListener(MyAppsFragment fragment, String packageName) {
		this.fragment = fragment;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.isAdded()) {
			// These indexes follow the order of the entries in the myapps_list_options resource
			// array, so reordering that array changes which action runs.
			switch (which) {
			case 0:
				MyAppsFragment.launchApp(fragment, packageName);
				Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_myapps_popup_item","open_app_details", 1L);
				break;
			case 1:
				MyAppsFragment.openAppDetails(fragment, packageName);
				Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_myapps_popup_item", "open_app", 1L);
				break;
			case 2:
	    		AppUtils.moveToSdCard(fragment.getActivity(), packageName);
				Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_myapps_popup_item", "move2sd", 1L);
				break;
			case 3:
				MyAppsFragment.uninstallApp(fragment, packageName);
	    		Analytics.trackEvent(fragment.getActivity(), "my_apps_backup", "click_myapps_popup_item", "uninstall_app", 1L);
				break;
			default:
				break;
			}

		}

	}

}
