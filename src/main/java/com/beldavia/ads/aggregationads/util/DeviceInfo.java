package com.beldavia.ads.aggregationads.util;

import android.content.Context;
import android.os.Build;

public final class DeviceInfo {

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	/**
	 * The app's package name, the "bundle" an ad request is made for.
	 */
	public static String getBundle(Context context) {
		return context.getPackageName();
	}
}
