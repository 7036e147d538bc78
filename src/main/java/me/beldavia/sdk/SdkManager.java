package me.beldavia.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.LinkedList;
import java.util.Locale;

/**
 * 会话（AccessToken）和未完成请求的管理
 */
final class SdkManager {

	private static final String PREFS = "me.beldavia.android.ACCESS_TOKEN";

	private static final LinkedList<PendingRequest> pending = new LinkedList<PendingRequest>();

	private static Dialog dialog;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	static void saveSession(Context context, String userId, String userName, String token, String expiresIn, long now) {
		prefs(context).edit().putString("user_id", userId).putString("user_name", userName)
				.putString("access_token", token).putLong("expires_at", now + Long.parseLong(expiresIn) * 1000).commit();
	}

	static void clearSession(Context context) {
		prefs(context).edit().clear().commit();
	}

	static String getAccessToken(Context context) {
		return prefs(context).getString("access_token", "");
	}

	static boolean isLoggedIn(Context context) {
		return getAccessToken(context).length() > 0 && System.currentTimeMillis() < prefs(context).getLong("expires_at", 0);
	}

	static boolean isPendingEmpty() {
		return pending.isEmpty();
	}

	static PendingRequest pollPendingRequest() {
		return pending.poll();
	}

	static void addPendingRequest(PendingRequest req) {
		pending.add(req);
	}

	static void registerDialog(Dialog webDialog) {
		dialog = webDialog;
	}

	static void release() {
		dialog = null;
	}

	static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static String getClientId(Context context) {
		return getString(context, "BELDAVIA_CLIENT_ID");
	}

	static String getClientSecret(Context context) {
		return getString(context, "BELDAVIA_CLIENT_SECRET");
	}

	private static String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return (id == 0) ? "" : context.getString(id);
	}

	static boolean isNumeric(String s) {
		return s.matches("\\d+");
	}
}
