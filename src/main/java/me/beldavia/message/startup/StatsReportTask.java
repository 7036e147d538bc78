package me.beldavia.message.startup;

import android.content.Context;

import me.beldavia.message.MessageTask;
import me.beldavia.utility.Analytics;

/** Reports the main page open count with the given time. */
public final class StatsReportTask extends MessageTask {

	private Context context;
	private long millis;

	public StatsReportTask(Context context, long millis) {
		this.context = context;
		this.millis = millis;
	}

	@Override
	public final void execute() {
		long times = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).getLong("main_page_open_times", 0L);
		Analytics.trackEvent(context, "Stats", "mainPageOpen", String.valueOf(times), millis);
	}
}
