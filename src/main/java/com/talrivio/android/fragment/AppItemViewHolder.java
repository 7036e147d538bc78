/*
 * Holds the widgets of one app grid cell; the cell keeps it as its tag.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class AppItemViewHolder {
	
	ImageView iconView;
	
	TextView nameView;
	
	TextView sourceView;
	
	RatingBar ratingBar;
	TextView ratingNumView;
}
