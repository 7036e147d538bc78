/*
 * Handles a tap on a review's delete button: for a non-null review it builds the reconfirm dialog
 * and either shows it or, when shouldShow returns false, deletes the review straight away through
 * the fragment.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageUserReviewsListProto.ImageUserReviewsList.UserReviews;
import me.beldavia.utility.ReconfirmDialog;

final class ReviewDeleteClickListener implements View.OnClickListener {
	final UserReviews reviews;
	final UserReviewsAdapter adapter;
	ReviewDeleteClickListener(UserReviewsAdapter liked2Adapter, UserReviews review) {
		this.adapter = liked2Adapter;
		this.reviews = review;
	}
	@Override
	public final void onClick(View view) {
		// The fragment is taken from the adapter at click time.
		UserReviewsFragment fragment = adapter.fragment;
		if(reviews != null) {
			ReconfirmDialog dialog = new ReviewDeleteWarnTask(fragment, fragment.getActivity(), reviews);
			if(dialog.shouldShow()) {
				dialog.show();
			} else {
				fragment.deleteReview(reviews);
			}
		}
	}
	
}
