/*
 * Caches one grid row's child views in its tag so TopRatedGridAdapter can bind without repeating
 * lookups.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class AppGridViewHolder {
	ImageView icon;
	TextView name;
	TextView sourceMarking;
	RatingBar ratingBar;
	TextView ratingNum;
}
