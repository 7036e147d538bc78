/*
 * Caches a recommendation row's views. icon stays null in text-only rows.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchRecommendViewHolder {
	public ImageView icon;
	public TextView title;
}
