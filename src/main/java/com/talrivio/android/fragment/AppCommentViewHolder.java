/*
 * Caches the views of one comment list row, kept as the row's tag.
 */
package com.talrivio.android.fragment;

import android.widget.RatingBar;
import android.widget.TextView;

final class AppCommentViewHolder {
	 TextView authorView;
     TextView bodyView;
     TextView timeView;
     RatingBar yellowRatingBar;
     RatingBar grayRatingBar;
}
