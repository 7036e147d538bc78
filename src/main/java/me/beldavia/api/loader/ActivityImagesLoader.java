package me.beldavia.api.loader;

import android.content.Context;

import me.beldavia.api.request.ApiRequest;

public final class ActivityImagesLoader extends ApiRequest {
	public static ActivityImagesLoader getInstance(Context context) {
		return new ActivityImagesLoader(context);
	}

	private ActivityImagesLoader(Context context) {
		super(context, "image/activity/images");
	}
}
