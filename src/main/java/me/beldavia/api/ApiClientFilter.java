package me.beldavia.api;

import java.util.Locale;

import me.beldavia.net.http.Interceptor;

public final class ApiClientFilter implements Interceptor {
	@Override
	public void intercept(ApiClient client) {
		client.addParam("country", Locale.getDefault().getCountry());
	}
}
