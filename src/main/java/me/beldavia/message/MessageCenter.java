package me.beldavia.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs, one after another on a background thread, the tasks a creator makes for a message. The
 * message intent's data (e.g. "package:com.example.app") gives the extra, the part after "package:".
 */
public class MessageCenter {

	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	public static void addMessage(final Context context, final TaskCreator creator, final int requestType, final Intent intent) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String[] extra = intent != null && intent.getData() != null
						? new String[] {intent.getData().getSchemeSpecificPart()} : new String[0];
				for (MessageTask task : creator.createTasks(context, requestType, extra)) {
					try {
						task.execute();
					} catch (Exception e) {
						Log.e("MessageCenter", "task failed: " + task, e);
					}
				}
			}
		});
	}
}
