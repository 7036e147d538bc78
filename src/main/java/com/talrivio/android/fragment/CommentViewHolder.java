/*
 * Holds one row's child views and is stored in the row's tag, so bindView and ListLinesAligner can
 * reach them without further lookups.
 */
package com.talrivio.android.fragment;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class CommentViewHolder {
	ImageView bannerView;
	ImageView newBadgeView;
	ImageView downloadButton;
	RatingBar ratingBar;
	TextView nameView;
	TextView sizeView;
	TextView commentView;
}
