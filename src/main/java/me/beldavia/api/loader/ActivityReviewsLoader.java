package me.beldavia.api.loader;

import android.content.Context;

import me.beldavia.api.request.ApiRequest;

public final class ActivityReviewsLoader extends ApiRequest {
	public static ActivityReviewsLoader getInstance(Context context) {
		return new ActivityReviewsLoader(context);
	}

	private ActivityReviewsLoader(Context context) {
		super(context, "image/activity/reviews#recent");
	}
}
