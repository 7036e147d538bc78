/*
 * Caches one list row's child views in its tag so TopTrendsListAdapter can rebind without repeating
 * lookups.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class AppListViewHolder {
	ImageView icon;
	TextView name;
	TextView sourceMarking;
	RatingBar ratingBar;
	TextView ratingNum;
}
