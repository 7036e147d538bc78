/*
 * Shows at most one notification a day listing apps with pending updates. It checks the preference
 * switch and the last-shown time kept in the BELDAVIA preferences, then fetches the pending list
 * from SyncService. Next it saves the new time and builds a notification whose title gives the
 * count and whose text names up to five apps. Both the tap target and the single action broadcast
 * to CommonNotificationReceiver.
 */
package me.beldavia.message.startup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.talrivio.android.CommonNotificationReceiver;
import com.talrivio.android.R;
import com.talrivio.android.service.SyncService;

import java.util.Calendar;
import java.util.List;

import me.beldavia.bean.AppInfo;
import me.beldavia.message.MessageTask;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

public final class NotDownloadedTask extends MessageTask {
	
	private Context context;

	public NotDownloadedTask(Context context) {
        this.context = context;
	}

	@Override
	public final void execute() {
		
		String[] keys = AppUtils.getNotificationPrefKeys(context);
		// keys[3] is this notification's switch and defaults to true.
		boolean showNotification = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(keys[3], true);
		if (!showNotification) {
			return;
		}

		SharedPreferences p = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE);
    	long last = p.getLong("not_downloaded_notification_shwon_lasttime", 0);
		long currentTimeInMs = System.currentTimeMillis();
		Calendar calLast = Calendar.getInstance();
		calLast.setTimeInMillis(last);
		// The check passes when no time was ever stored, when more than 86,400,000 ms (24 hours)
		// have passed, or when the current year, month or day of month is greater than the stored
		// one. A last showing at 23:00 on the 5th therefore lets 01:00 on the 6th pass by the date
		// test, though only two hours have gone by.
		Calendar currentCal = Calendar.getInstance();
		
		// show one time every 24 hours!
		if (last == 0
				|| currentTimeInMs - last > 86400000L
				|| currentCal.get(Calendar.YEAR) > calLast.get(Calendar.YEAR)
				|| currentCal.get(Calendar.MONTH) > calLast.get(Calendar.MONTH)
				|| currentCal.get(Calendar.DATE) > calLast.get(Calendar.DATE)) {
			// if we can show it?
			if (context == null) {
				return;
			}
			
			// get the apps not downloaded yet
			List<AppInfo> list = SyncService.getPendingUpdates(context);
			// An empty list returns before the time is saved, so the next run checks again instead
			// of waiting a day.
			if (list == null || list.isEmpty()) {
				return;
			}
			
			// save the last time shown
			SharedPreferences.Editor editor = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).edit();
			editor.putLong("not_downloaded_notification_shwon_lasttime", currentTimeInMs);
	    	// The time is saved before the notification is built, so the day counts as shown even
	    	// if a later step fails.
	    	editor.commit();
	    	
			// build notification title
			String title = String.valueOf(list.size()) + " " + context.getString(R.string.notification_not_downloaded_summary);
			// build notification content
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				String name = ((AppInfo) list.get(i)).appName;
				if (name != null && name.length() > 0) {
					sb.append(name); sb.append(", ");
				}
				// The break is tested after appending, so indices 0 to 4 are examined; entries
				// with empty names add nothing but still use up one of the five.
				if (i >= 4) { // we only show 5 apps' name in notification
					break;
				}
			}
			String content = sb.toString();
			
			if (content != null && content.length() > 0) {
				// Drops the trailing separator, so "A, B, " becomes "A, B"; when every examined
				// name is empty the content stays empty and this step is skipped.
				content = content.substring(0, content.lastIndexOf(", "));
			}
			
			// build and show the notification
			NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
			// set content title
			nb.setContentTitle(title);
			// set content text
			nb.setContentText(content);
			// set small icon
			nb.setSmallIcon(R.drawable.icon);
			// set large icon
			Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_download);
			nb.setLargeIcon(iconBmp);
			nb.setAutoCancel(true);
			nb.setPriority(Integer.MAX_VALUE);
			
			Intent intent = null;
			PendingIntent pendingIntent = null;
			
			// set the general intent
			intent = new Intent("me.beldavia.android.NOT_DOWNLOADED_NOTIFICATION_OPEN");
			intent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
			pendingIntent = PendingIntent.getBroadcast(context, -111111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			nb.setContentIntent(pendingIntent);
			
			// check it action intent
			intent = new Intent("me.beldavia.android.NOT_DOWNLOADED_NOTIFICATION_CHECKIT");
			intent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
			// This reuses request code -111111 but with a different action, so it stays a
			// PendingIntent separate from the tap target.
			pendingIntent = PendingIntent.getBroadcast(context, -111111, intent,
			        PendingIntent.FLAG_UPDATE_CURRENT);
			nb.addAction(
					R.drawable.notification_icon_install,
					context.getString(R.string.notification_check_it_action),
					pendingIntent);
			
			Notification notification = nb.build();
			if(notification != null) {
			    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			    if(nm != null) {
			    	Analytics.trackEvent(context, "Notification/notDownloaded");
			        // The fixed id -111111 replaces any earlier copy of this notification instead
			        // of adding another.
			        nm.notify(-111111, notification);
			    }
			}
		}
	}

}
