package com.talrivio.android.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.api.ImageApi;
import me.beldavia.protobuf.ImageUserReviewsListProto;
import me.beldavia.protobuf.ImageUserReviewsListProto.ImageUserReviewsList.UserReviews;
import me.beldavia.utility.BackgroundTask;

/**
 * Deletes one review in the background. On success it shows a toast, resets and reloads the list,
 * and lowers the parent's tab 2 count by one.
 */
final class DeleteReviewTask extends BackgroundTask {
	ImageUserReviewsListProto.ImageUserReviewsList.UserReviews reviews;
	final UserReviewsFragment fragment;
	@Override
	protected final Object doInBackground(Object... params) {
		return ImageApi.deleteReview(fragment.getActivity(), reviews.getImageId(), reviews.getRevId(), reviews.getUserId(), reviews.getReplyUserId());
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// The result must be a Boolean or null, otherwise this cast throws.
		super.onPostExecute((Boolean) result);
		if (!Boolean.TRUE.equals(result)) return;
		UserReviewsFragment fragment = this.fragment;
		Toast.makeText(fragment.getActivity(), R.string.user_review_success, Toast.LENGTH_SHORT).show();
		fragment.adapter.reset();
		fragment.adapter.reload();
		Fragment parentFrag = fragment.getParentFragment();
		if(parentFrag instanceof UserCenterFragment) {
			UserCenterFragment ucf = (UserCenterFragment)parentFrag;
			String currentCountStr = String.valueOf(ucf.tabAdapter.getPageTitle(2));
			// The count moves down by one, so "12" becomes "11". A non-numeric value becomes 0,
			// and "0" stays 0. An empty count leaves the tab untouched.
			if(currentCountStr !=null && currentCountStr.length()>0) {
				int deletedCount = -1;
				int currentCount = 0;
				try {
					currentCount = Integer.valueOf(currentCountStr) + deletedCount;
				}catch(Exception e) {
					currentCount = 0;
				}
				if(currentCount<0) currentCount = 0;
				ucf.updateTabTitle(2, String.valueOf(currentCount));
			}
		}
	}
	
	DeleteReviewTask(UserReviewsFragment fragment, UserReviews review){
		super();
		this.fragment = fragment;
		this.reviews = review;
	}
}
