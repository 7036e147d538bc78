package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.request.ApiRequest;

public final class CommentsApi extends ApiRequest {
	public static CommentsApi getInstance(Context context) {
		return new CommentsApi(context);
	}

	private CommentsApi(Context context) {
		super(context, "apps/comments");
	}
}
