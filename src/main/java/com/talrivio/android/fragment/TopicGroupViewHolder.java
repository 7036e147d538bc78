/*
 * Holds the icon, new badge, name and date views of one topic-group cell, stored in the cell's tag
 * by TopicListAdapter.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicGroupViewHolder {


	ImageView icon;
	ImageView newBadge;
	TextView nameView;
	TextView dateView;
}
