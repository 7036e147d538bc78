/*
 * Caches one uninstaller row's child views, including its checkbox, so recycled rows skip lookups.
 */
package com.talrivio.android.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class UninstallViewHolder {

	TextView titleView;
	TextView sizeView ;
	TextView versionView;
	ImageView iconView;
	CheckBox checkBox;
}
