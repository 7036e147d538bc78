package me.beldavia.net.http;

import me.beldavia.api.ApiClient;

public interface Interceptor {
	void intercept(ApiClient client);
}
