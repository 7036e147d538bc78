package me.beldavia.net.http;

import android.os.Build;
import android.provider.Settings;

import me.beldavia.api.ApiClient;

public final class ApiDeviceInterceptor implements Interceptor {
	@Override
	public void intercept(ApiClient client) {
		client.addHeader("Device", String.valueOf(Settings.Secure.getString(client.getContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
		client.addParam("model", Build.MODEL).addParam("sdk", Build.VERSION.SDK_INT);
	}
}
