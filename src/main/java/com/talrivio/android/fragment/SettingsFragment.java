package com.talrivio.android.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talrivio.android.R;
import com.talrivio.android.base.AppConfig;

/** The switches the code reads from the default preferences, each with the default its readers use. */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
	static final String[] KEYS = { "AUTO_INSTALL", "AUTO_UNINSTALL", "AUTO_UPDATE_CLIENT",
			"delete_apk_after_installed", "show_download_complete_notify", "download_setting_mobile_network_allow",
			"load_pic_by_hand", "pref_old_version_check", "NOTIFICATION_PERMANENT_ABLE", "pref_sync_myapps",
			"pref_update_notify", "pref_install_notify", "pref_not_downloaded_notify", "pref_download_notify",
			"pref_old_version_notify" };
	static final boolean[] DEFAULTS = { false, false, false, true, true, true, true, true, false, true, true, true,
			true, true, true };
	static final int[] TITLES = { R.string.setting_auto_install, R.string.setting_auto_uninstall,
			R.string.setting_auto_update_client, R.string.setting_delete_apk, R.string.setting_download_complete_notify,
			R.string.setting_mobile_network, R.string.setting_load_pic_by_hand, R.string.setting_old_version_check,
			R.string.setting_permanent_notification, R.string.setting_sync_myapps, R.string.setting_update_notify,
			R.string.setting_install_notify, R.string.setting_not_downloaded_notify, R.string.setting_download_notify,
			R.string.setting_old_version_notify };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < KEYS.length; i++) {
			CheckBox box = new CheckBox(getActivity());
			box.setText(TITLES[i]);
			box.setTag(KEYS[i]);
			box.setChecked(prefs.getBoolean(KEYS[i], DEFAULTS[i]));
			box.setOnCheckedChangeListener(this);
			list.addView(box);
		}
		ScrollView view = new ScrollView(getActivity());
		view.addView(list);
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean checked) {
		String key = (String) box.getTag();
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(key, checked).commit();
		if ("NOTIFICATION_PERMANENT_ABLE".equals(key)) {
			if (checked) {
				AppConfig.showPermanentNotification(getActivity(), false);
			} else {
				AppConfig.cancelNotification(getActivity());
			}
		}
	}
}
