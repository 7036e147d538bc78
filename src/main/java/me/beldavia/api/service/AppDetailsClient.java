package me.beldavia.api.service;

import android.content.Context;

import me.beldavia.api.request.ApiRequest;

public final class AppDetailsClient extends ApiRequest {
	public static AppDetailsClient getInstance(Context context) {
		return new AppDetailsClient(context);
	}

	private AppDetailsClient(Context context) {
		super(context, "apps/details");
	}
}
