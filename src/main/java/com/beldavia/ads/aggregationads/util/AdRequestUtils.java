/*
 * Builds the first-time config URL from device details. These are the Android ID, SDK level,
 * locale, device name, a UUID kept in the "aggregationads" preferences, package name, IMEI and
 * screen pixels. The helpers turn lookup failures into fixed strings or defaults.
 */
package com.beldavia.ads.aggregationads.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import java.util.Locale;
import java.util.UUID;

/**
 * 创建广告请求url
 */
public final class AdRequestUtils {

	private static double density = -1;

	/**
	 * 构建广告请求url
	 */
	public static String buildAdUrl(Context context, String appid) {

		String uuid = null;

		String androidid = getAndroidId(context);
		String os = String.valueOf(Build.VERSION.SDK_INT);
		String locale = getLocale(context);
		String device = Build.DEVICE;
		String time = null;
		SharedPreferences preferences = context.getSharedPreferences(
				"aggregationads", Context.MODE_PRIVATE);
		String guid = preferences.getString("GUID", "");

		// On the first call, a UUID is generated and stored with its creation time.
		if (guid == null || "".equals(guid)) {
			uuid = generateUuid(context);
			time = String.valueOf(System.currentTimeMillis());
			preferences.edit().putString("GUID", uuid).putString("uuid_time",time).commit();

		} else {
            // A stored value that is not 36 characters long, the length of UUID.toString(), is
            // replaced by a fresh UUID for this request only. The stored value is left as it is.
            if(guid.length()!=36){
                uuid =  generateUuid(context);
                time = preferences.getString("uuid_time", "-1");
            } else{
                uuid = guid;
                time = preferences.getString("uuid_time", "-1");

                // Older stores without a time get one written now.
                if (time == null || "-1".equals(time)) {
                    time = String.valueOf(System.currentTimeMillis());
                    preferences.edit().putString("uuid_time", time).commit();
                }
            }

		}

		String pkg = context.getPackageName();
		String imei = getImei(context);

		StringBuilder dpi = new StringBuilder();
		
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// For example, "1080*1920" in pixels.
		dpi.append(displayMetrics.widthPixels).append("*").append(displayMetrics.heightPixels);
		String dpiStr = dpi.toString();

		// Values are inserted as they are, so a null Android ID or IMEI appears as "null".
		return String.format(
				Locale.US,
				"http://advertise.example/adconfig?appid=%s&di=%s&av=%s&l=%s&dm=%s&uid=%s&pkg=%s&imei=%s&dpi=%s",
				appid, androidid, os, locale, device, uuid, pkg, imei, dpiStr);
	}

	/**
	 * Returns "no" when the lookup throws, and passes a null setting through as null.
	 */
	private static String getAndroidId(Context context) {
		String androidid;
		try {
			androidid = Settings.Secure
					.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);// 该值可能为NULL
		} catch (Exception e) {
			androidid = "no";
		}
		return androidid;
	}

	@SuppressLint("DefaultLocale")
    private static String getLocale(Context context) {
		Locale locale;
		try {
			ContentResolver resolver = context.getContentResolver();
			Configuration configuration = new Configuration();
			Settings.System.getConfiguration(resolver, configuration);
			if (configuration.locale != null) {
				locale = configuration.locale;
			} else {
				locale = Locale.getDefault();
			}
		} catch (Exception e) {
			locale = Locale.getDefault();
		}
		
		String localeString;
		if (locale == null) {
			localeString = "en";
		}else if (TextUtils.isEmpty(locale.getLanguage())) {
			localeString = "en";
		}else{
			StringBuilder builder = new StringBuilder();
			builder.append(locale.getLanguage().toLowerCase());
			if (!TextUtils.isEmpty(locale.getCountry())) {
				builder.append("-").append(locale.getCountry().toLowerCase());
			}
			localeString = builder.toString();
		}
		return localeString;
	}
	
	

	/**
	 * The result is the same for the same inputs. The high half is the hash of the Android ID
	 * string, and the low half is the model hash shifted into the top 32 bits, ORed with the
	 * bundle hash.
	 */
	private static String generateUuid(Context context) {

		String model = DeviceInfo.getModel(context);

		String bundle = DeviceInfo.getBundle(context);

		long id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID).hashCode();

		long id2 = ((long) (model.hashCode())) << 32 | bundle.hashCode();

		return new UUID(id, id2).toString();
	}

	/**
	 * Returns "isFake" when getDeviceId throws, for example without the phone-state permission. A
	 * null result is passed on.
	 */
	private static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei;
		try {
			imei = tm.getDeviceId();// 该值可能为NULL
		} catch (Exception e) {
			imei = "isFake";
		}
		return imei;
	}

}
