package com.talrivio.android;

import android.content.Context;
import android.content.SharedPreferences;

import me.beldavia.uninstall.UninstallSelfMonitor;

/**
 * Background thread that increments the stored main page open count, then writes uninstall stats.
 */
final class MainPageOpenCounter extends Thread {
	final MainActivity activity;
	final Context context;
	
	MainPageOpenCounter(MainActivity activityParam, Context contextParam) {
		activity = activityParam;
		context = contextParam;
	}
	
	@Override
	public final void run() {
		SharedPreferences sp = context.getSharedPreferences("BELDAVIA", 0);
        long times = sp.getLong("main_page_open_times", 0L);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("main_page_open_times", times + 1L);
        // commit() writes synchronously, which suits this worker thread rather than the UI thread.
        editor.commit();
		UninstallSelfMonitor.writeStats(context);
	}
}
