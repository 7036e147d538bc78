/*
 * Opens the owning ReviewsFragment's rating dialog when the rating button is clicked, then logs a
 * click_rating event under app_details.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class RatingButtonClickListener implements android.view.View.OnClickListener {

	final ReviewsFragment owner;

	RatingButtonClickListener(ReviewsFragment reviewsfragment) {
		owner = reviewsfragment;
	}

	@Override
	public final void onClick(View view) {
		ReviewsFragment.showCommentDialog(owner);
		Analytics.trackEvent(owner.getActivity(), "app_details", "click_button",
				"click_rating", 1L);
	}
}
