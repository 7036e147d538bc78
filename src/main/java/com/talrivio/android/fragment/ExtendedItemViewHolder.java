/*
 * Package-private holder for one list row's child views, including three RobotoTextView text
 * fields; it has no behaviour.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import me.beldavia.layout.RobotoTextView;

final class ExtendedItemViewHolder {
	ImageView icon;
	ImageView badgeIcon;
	TextView sourceMarking;
	ImageView actionIcon;
	TextView badgeText;
	RobotoTextView name;
	RobotoTextView subtitle;
	RatingBar ratingBar;
	RobotoTextView tagline;
}
