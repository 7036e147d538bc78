package me.beldavia.utility;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.beldavia.ads.aggregationads.util.ChannelUtils;

import java.io.InputStream;
import java.util.Properties;

public final class ChannelHelper {

	public static String getChannel(Context context) {
		return ChannelUtils.readChannel(context);
	}

	public static String getWrapperChannel(Context context) {
		try {
			InputStream in = context.getAssets().open("info.properties");
			try {
				Properties properties = new Properties();
				properties.load(in);
				return properties.getProperty("wrapper");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static String getLinkedPackageName(Context context) {
		return getWrapperChannel(context);
	}

	public static String getChannelId(Context context) {
		return getWrapperChannel(context);
	}

	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String getOperatorInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getNetworkOperatorName();
	}
}
