package me.beldavia.api.request;

import android.content.Context;

public final class MustHaveRequest extends ApiRequest {
	public static MustHaveRequest getInstance(Context context) {
		return new MustHaveRequest(context);
	}

	private MustHaveRequest(Context context) {
		super(context, "apps/musthave");
	}
}
