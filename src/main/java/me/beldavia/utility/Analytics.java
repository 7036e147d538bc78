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

	public static void logEvent(Context context, String category, String action, String label, long value) {
		trackEvent(context, category, action, label, value);
	}

	public static void logEventDetail(Context context, String category, String action, String label, long value) {
		trackEvent(context, category, action, label, value);
	}

	public static void trackEventValue(Context context, String category, String action, String label, long value) {
		trackEvent(context, category, action, label, value);
	}

	public static void trackEventWithLabel(Context context, String category, String action, String label, long value) {
		trackEvent(context, category, action, label, value);
	}

	public static void logEvent(Context context, String category, String action, String label) {
		trackEvent(context, category, action, label);
	}

	public static void sendEvent(Context context, String category, String action, String label) {
		trackEvent(context, category, action, label);
	}

	public static void trackAction(Context context, String category, String action, String label) {
		trackEvent(context, category, action, label);
	}

	public static void logEvent(Context context, String category) {
		trackEvent(context, category);
	}

	public static void onEvent(Context context, String category) {
		trackEvent(context, category);
	}

	public static void trackPageView(Context context, String page) {
		trackPage(context, page);
	}

	public static void trackView(Context context, String page) {
		trackPage(context, page);
	}

	public static void trackScreen(Context context, String page) {
		trackPage(context, page);
	}

	public static void logScreen(Context context, String page) {
		trackPage(context, page);
	}
}
