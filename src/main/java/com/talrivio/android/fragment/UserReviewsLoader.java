/*
 * Fetches one page of a user's reviews from the "image/user/reviews_list" request with the
 * arguments user id, token, page and "0", and writes the reported counts into
 * UserReviewsFragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.ImageUserReviewsListProto;

public final class UserReviewsLoader extends BaseAsyncLoader <ImageUserReviewsListProto.ImageUserReviewsList.UserReviews> {
	private int page = 0;
	private String authToken;
	private String userId;

	public UserReviewsLoader(Context context, int page, String userId,
			String authToken) {
		super(context);
		this.page = page;
		this.userId = userId;
		this.authToken = authToken;
	}

	@Override
	public final List<ImageUserReviewsListProto.ImageUserReviewsList.UserReviews> loadItems() {
		// Without a user id or token no request is made, null is returned and the static counts
		// keep their old values.
		if(userId==null || authToken == null) return null;
		Context context = getContext();
		List<ImageUserReviewsListProto.ImageUserReviewsList.UserReviews> userReviewList = null;
		ApiRequest reviewRequest = new ApiRequest(context, "image/user/reviews_list");
		ImageUserReviewsListProto.ImageUserReviewsList reviewslist = (ImageUserReviewsListProto.ImageUserReviewsList)reviewRequest.request(new String[] { userId, authToken, String.valueOf(page), "0" });
		// The total count is stored even for an empty page; pages and the list only when at least
		// one review comes back, else null is returned.
		UserReviewsFragment.totalCount = reviewRequest.getTotalCount();
		if(reviewslist!=null && reviewslist.getUserreviewsCount()>0) {
			UserReviewsFragment.pages = reviewslist.getPagesCount();
			userReviewList = reviewslist.getUserreviewsList();
		}
		return userReviewList;
	}
}
