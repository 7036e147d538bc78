package me.beldavia.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Counts the views of home items, by item type and position, until they are uploaded.
 */
public final class ViewCounter {

	private static ViewCounter instance;
	private final SharedPreferences prefs;

	private ViewCounter(Context context) {
		prefs = context.getSharedPreferences("HOME_VIEWS", Context.MODE_PRIVATE);
	}

	public static synchronized ViewCounter getInstance(Context context) {
		if (instance == null) {
			instance = new ViewCounter(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void recordView(int position, int type) {
		String key = type + "_" + position;
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
	}

	/** The counts recorded since the last call ("type_position" to views); they start again at 0. */
	public synchronized Map<String, ?> takeViews() {
		Map<String, ?> views = prefs.getAll();
		prefs.edit().clear().apply();
		return views;
	}
}
