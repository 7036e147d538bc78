package me.beldavia.net.http;

import com.talrivio.android.R;

import me.beldavia.api.ApiClient;

public final class ApiHeaderInterceptor implements Interceptor {
	@Override
	public void intercept(ApiClient client) {
		client.addHeader("Client", client.getContext().getString(R.string.BELDAVIA_CLIENT_ID));
	}
}
