/*
 * Caches the six child views of one review row; UserReviewsAdapter.bindView stores it as the row's
 * tag.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class UserReviewViewHolder {
	ImageView picView;
	ImageView deleteButton;
	TextView ratingView;
	TextView dateView;
	TextView reviewView;
	ImageView iconView;
}
