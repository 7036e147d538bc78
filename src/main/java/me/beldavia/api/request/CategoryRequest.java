package me.beldavia.api.request;

import android.content.Context;

public final class CategoryRequest extends ApiRequest {
	public static CategoryRequest create(Context context) {
		return new CategoryRequest(context);
	}

	private CategoryRequest(Context context) {
		super(context, "apps/category");
	}
}
