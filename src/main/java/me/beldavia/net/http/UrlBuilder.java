package me.beldavia.net.http;

import android.net.Uri;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

public final class UrlBuilder {
	private static final List<String> HOSTS = Arrays.asList("api.store.example", "api4.store.example", "api4.example",
			"api4.appstore.example", "global.store.example", "advertise.example", "openapi.service.example", "admin.appstore.example");

	private final Uri.Builder builder;

	public UrlBuilder(URI uri) {
		builder = Uri.parse(uri.toString()).buildUpon();
	}

	public UrlBuilder addParam(String name, Object value) {
		builder.appendQueryParameter(name, String.valueOf(value));
		return this;
	}

	public String build() {
		return resolve(builder.build().toString());
	}

	/** Points a URL on one of the store's hosts at the server named by the system property talrivio.server, if set. */
	public static String resolve(String url) {
		String base = System.getProperty("talrivio.server");
		if (base == null || base.length() == 0 || url == null) {
			return url;
		}
		URI uri = URI.create(url);
		if (!HOSTS.contains(uri.getHost())) {
			return url;
		}
		String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
		return base + rest + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
	}
}
