package me.beldavia.api.client;

import android.content.Context;

import me.beldavia.api.request.ApiRequest;

public final class WallpaperListRequest extends ApiRequest {
	public static WallpaperListRequest getInstance(Context context) {
		return new WallpaperListRequest(context);
	}

	private WallpaperListRequest(Context context) {
		super(context, "wallpaper/list");
	}
}
