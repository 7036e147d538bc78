package me.beldavia.message.startup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.message.TaskCreator;
import me.beldavia.message.MessageTask;

public final class TaskFactory implements TaskCreator {
	
	private static TaskFactory INSTANCE = new TaskFactory();
	
	private TaskFactory() {
		
	}
	
	public static TaskFactory getInstance() {
		return INSTANCE;
	}
	
	public static Boolean syncEnabled = false;
	public static Boolean notifyEnabled = false;
	
	@Override
	public final List<MessageTask> createTasks(Context context, int requestType, String... extra) {
		List<MessageTask> list = new ArrayList<MessageTask>();
		// The cases fall through. Type 1 yields SplashImageLoader, NotDownloaded, UpdateNotify, Sync,
		// SyncCheck and StatusRefresh; 5 drops the first two; 4 keeps the last three; 6 and 7 give only
		// StatusRefresh.
		switch (requestType) {
		case 1:
			list.add(new SplashImageLoader(context));
			list.add(new NotDownloadedTask(context));
			// falls through
		case 5:
			list.add(new UpdateNotifyTask(context));
			// falls through
		case 4:
			list.add(new SyncTask(context));
			list.add(new SyncCheckTask(context));
			// falls through
		case 6:
		case 7:
			list.add(new StatusRefreshTask(context));
			break;
		case 3:
			// Types 3 and 8 read extra[0], so callers must pass at least one extra.
			if (extra[0] != null && extra[0].length() > 0) {
				list.add(new AppInstalledTask(context, extra[0]));
				list.add(new OldVersionInstalledTask(context, extra[0]));
			}
			break;
		case 8:
			if (extra[0] != null) {
				try {
					// A non-numeric value yields an empty list. Unknown types also return an empty
					// list, never null.
					long millis = Long.valueOf(extra[0]);
					list.add(new StatsReportTask(context, millis));
				} catch (NumberFormatException e) {
					
				}
			}
			break;
		case 9:
			list.add(new BackgroundUpdateTask(context));
			break;
		default:
			// do nothing
			break;
		}
		return list;
	}
	
}
