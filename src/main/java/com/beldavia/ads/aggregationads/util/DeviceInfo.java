package com.beldavia.ads.aggregationads.util;

import android.content.Context;
import android.os.Build;

/**
 * 设备型号和应用包名，用于生成设备uuid
 */
public final class DeviceInfo {

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	public static String getBundle(Context context) {
		return context.getPackageName();
	}
}
