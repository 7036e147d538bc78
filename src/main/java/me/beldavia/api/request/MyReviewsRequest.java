package me.beldavia.api.request;

import android.content.Context;

public final class MyReviewsRequest extends ApiRequest {
	public static MyReviewsRequest getInstance(Context context) {
		return new MyReviewsRequest(context);
	}

	private MyReviewsRequest(Context context) {
		super(context, "image/activity/reviews");
	}
}
