/*
 * Writes DEBUG log lines, folding them under one global tag once setTag has set it.
 */
package com.beldavia.ads.aggregationads.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
	private static String tag;

	private static int minLevel = -1;

	public static int log(String tag, String msg) {

		int result = 0;
		
		if (Log.DEBUG>= minLevel && !TextUtils.isEmpty(msg)) {
			// Empty messages are skipped. If the global tag differs from the caller's, the line
			// goes under the global tag, prefixed "[caller]" when a caller tag exists, e.g.
			// "[adwhirl]AdViewLayout fetchConfig()". Otherwise the caller's tag is used.
			if (!TextUtils.isEmpty(LogUtils.tag) && !LogUtils.tag.equals(tag)) {
				if (TextUtils.isEmpty(tag) && !TextUtils.isEmpty(LogUtils.tag)) {
					result = Log.println(Log.DEBUG, LogUtils.tag, msg);
				} else {
					result = Log.println(Log.DEBUG, LogUtils.tag, String.format("[%s]%s", tag,msg));
				}
			}else {
				result = Log.println(Log.DEBUG, tag, msg);
			}
		}
		return result;
	}
	
	
	public static void setTag(String tag) {
		LogUtils.tag = tag;
		LogUtils.minLevel = -1;
	}
	
	
}
