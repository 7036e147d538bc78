package me.beldavia.utility;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

	public static void trackEvent(Context context, String category, String action, String label, long value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", action);
		if (label != null) {
			map.put("label", label);
		}
		map.put("value", String.valueOf(value));
		log(context, category, map);
	}

	public static void trackEvent(Context context, String category, String action, String label) {
		trackEvent(context, category, action, label, 0L);
	}

	public static void trackEvent(Context context, String category) {
		log(context, category, new HashMap<String, String>());
	}

	public static void trackPage(Context context, String page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page);
		log(context, "page_view", map);
	}

	private static void log(Context context, String name, Map<String, String> map) {
		if (context != null) {
			tracking.event.log.EventLogClient.getInstance(context.getApplicationContext()).getLogger().log(name, map);
		}
	}
}
