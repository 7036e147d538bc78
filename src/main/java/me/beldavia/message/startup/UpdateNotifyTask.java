package me.beldavia.message.startup;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.talrivio.android.CommonNotificationReceiver;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.message.MessageTask;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

/**
 * Posts "N updates" (id -99999) for the apps with an update not ignored, when preference keys[1]
 * is on (the default) and the notification is not already showing. Its body opens the updates,
 * its action updates all; CommonNotificationReceiver handles both and clears the showing flag.
 */
public final class UpdateNotifyTask extends MessageTask {

	private Context context;

	public UpdateNotifyTask(Context context) {
		this.context = context;
	}

	@Override
	public final void execute() {
		String[] keys = AppUtils.getNotificationPrefKeys(context);
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keys[1], true)
				|| context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).getBoolean("APP_UPDATE_NOTIFICATION_IS_SHOWING", false)) {
			return;
		}
		Cursor cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), new String[] {"appname"},
				"status='500' AND (update_ignored_versioncode = '0' OR update_ignored_versioncode IS NULL )", null, null);
		if (cursor == null) {
			return;
		}
		int count = cursor.getCount();
		StringBuilder names = new StringBuilder();
		while (cursor.moveToNext() && cursor.getPosition() < 5) {
			names.append(names.length() > 0 ? ", " : "").append(cursor.getString(0));
		}
		cursor.close();
		if (count == 0) {
			return;
		}
		NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
				.setContentTitle(count + " " + context.getString(R.string.notification_updates_summary))
				.setContentText(names).setSmallIcon(R.drawable.icon).setAutoCancel(true);
		nb.setContentIntent(broadcast("me.beldavia.android.UPDATES_NOTIFICATION_OPEN"));
		nb.setDeleteIntent(broadcast("me.beldavia.android.UPDATES_NOTIFICATION_DELETE"));
		nb.addAction(R.drawable.notification_icon_upgrade, context.getString(R.string.notification_update_all_action),
				broadcast("me.beldavia.android.UPDATES_NOTIFICATION_UPDATE_ALL"));
		context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).edit().putBoolean("APP_UPDATE_NOTIFICATION_IS_SHOWING", true).commit();
		Analytics.trackEvent(context, "Notification/appUpdate");
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(-99999, nb.build());
	}

	private PendingIntent broadcast(String action) {
		Intent intent = new Intent(action);
		intent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
		return PendingIntent.getBroadcast(context, -99999, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
