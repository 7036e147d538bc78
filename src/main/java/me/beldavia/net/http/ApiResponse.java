package me.beldavia.net.http;

import android.content.Context;

public final class ApiResponse {
	private final Context context;
	private final int statusCode;
	private final Object body;

	public ApiResponse(Context context, int statusCode, Object body) {
		this.context = context;
		this.statusCode = statusCode;
		this.body = body;
	}

	public Context getContext() {
		return context;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Object getBody() {
		return body;
	}
}
