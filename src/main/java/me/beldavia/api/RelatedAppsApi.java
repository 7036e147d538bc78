package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.request.ApiRequest;

public final class RelatedAppsApi extends ApiRequest {
	public static RelatedAppsApi getInstance(Context context) {
		return new RelatedAppsApi(context);
	}

	private RelatedAppsApi(Context context) {
		super(context, "apps/related");
	}
}
