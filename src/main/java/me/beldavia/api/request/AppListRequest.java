package me.beldavia.api.request;

import android.content.Context;

public final class AppListRequest extends ApiRequest {
	public static AppListRequest create(Context context) {
		return new AppListRequest(context);
	}

	private AppListRequest(Context context) {
		super(context, "apps/list");
	}
}
