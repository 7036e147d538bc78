/*
 * Caches one My Apps row's child views so recycled rows skip lookups.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {

	TextView titleView;
	TextView sizeView ;
	ImageView iconView;
	ImageView menuButton;
}
