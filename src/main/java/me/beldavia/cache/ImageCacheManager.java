package me.beldavia.cache;

import android.content.Context;

public final class ImageCacheManager {
	/** Sets up the response cache; entries of another app version or country are not read back. */
	public static void init(Context context, String versionCode, String countryCode) {
		CacheUtil.init(context, versionCode + "_" + countryCode + "_");
	}
}
