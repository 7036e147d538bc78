/*
 * Asks the user to confirm deleting a review, with the question read from a string resource and
 * the key "review_warn_delete" handed to ReconfirmDialog; confirming deletes the review through
 * the fragment.
 */
package com.talrivio.android.fragment;

import android.app.Activity;

import com.talrivio.android.R;

import me.beldavia.protobuf.ImageUserReviewsListProto;
import me.beldavia.utility.ReconfirmDialog;

final class ReviewDeleteWarnTask extends ReconfirmDialog {
	final ImageUserReviewsListProto.ImageUserReviewsList.UserReviews reviews;
	final UserReviewsFragment fragment;
	ReviewDeleteWarnTask(UserReviewsFragment fragment, Activity activity, ImageUserReviewsListProto.ImageUserReviewsList.UserReviews review) {
		super(activity);
		this.fragment = fragment;
		this.reviews = review;
	}
	@Override
	public final void onConfirmed() {
		// The dialog can be confirmed after the fragment has left its activity; the check skips
		// the delete then, since the delete task needs the fragment's activity.
		if(fragment.isAdded()) fragment.deleteReview(reviews);
	}
	@Override
	public final String getQuestion() {
		return fragment.getString(R.string.review_warn_delete);
	}
	@Override
	public final String getPreferenceKey() {
		return "review_warn_delete";
	}
	
}
