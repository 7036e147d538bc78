/*
 * Reads the app channel from assets/info.properties and exposes the system display density values.
 */
package com.beldavia.ads.aggregationads.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ChannelUtils {

	/**
	 * Taken once at class load from the system resources.
	 */
	public static float density = Resources.getSystem().getDisplayMetrics().density;
	public static float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;

	/**
	 * app渠道id
	 */
	public static String readChannel(Context context) {
		// A missing or unreadable file returns "wrong channel", and a file without a "channel" key
		// returns null.
		String channel = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open("info.properties");
			Properties properties = new Properties();
			properties.load(inputStream);
			channel = properties.getProperty("channel");
		} catch (IOException e) {
			e.printStackTrace();
			return "wrong channel";
		}finally{
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return channel;
	}

}
