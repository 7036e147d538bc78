package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.request.ApiRequest;

public final class RecommendApi extends ApiRequest {
	public static RecommendApi getInstance(Context context) {
		return new RecommendApi(context);
	}

	private RecommendApi(Context context) {
		super(context, "apps/search_recommend");
	}

	public Object getSearchRecommend(boolean refresh) {
		return load(refresh);
	}

	public Object getCachedResult() {
		return getCachedPage();
	}
}
