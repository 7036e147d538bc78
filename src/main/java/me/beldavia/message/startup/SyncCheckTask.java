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
 * Checks for downloaded apps not installed (status 200) and posts "N not installed" (id -333333)
 * when preference keys[4] is on (the default) and it is not already showing. Its body opens the
 * downloads, its action installs; CommonNotificationReceiver handles both and clears the flag.
 */
public final class SyncCheckTask extends MessageTask {

	private Context context;

	public SyncCheckTask(Context context) {
		this.context = context;
	}

	@Override
	public final void execute() {
		String[] keys = AppUtils.getNotificationPrefKeys(context);
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keys[4], true)
				|| context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).getBoolean("APP_NOT_INSTALLED_NOTIFICATION_IS_SHOWING", false)) {
			return;
		}
		Cursor cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), new String[] {"appname"},
				"status='200'", null, null);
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
				.setContentTitle(count + " " + context.getString(R.string.notification_not_installed_summary))
				.setContentText(names).setSmallIcon(R.drawable.icon).setAutoCancel(true);
		nb.setContentIntent(broadcast("me.beldavia.android.NOT_INSTALL_NOTIFICATION_OPEN"));
		nb.setDeleteIntent(broadcast("me.beldavia.android.NOT_INSTALL_NOTIFICATION_DELETE"));
		nb.addAction(R.drawable.notification_icon_install, context.getString(R.string.notification_install_action),
				broadcast("me.beldavia.android.NOT_INSTALL_NOTIFICATION_INSTALL"));
		context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).edit().putBoolean("APP_NOT_INSTALLED_NOTIFICATION_IS_SHOWING", true).commit();
		Analytics.trackEvent(context, "Notification/notInstalled");
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(-333333, nb.build());
	}

	private PendingIntent broadcast(String action) {
		Intent intent = new Intent(action);
		intent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
		return PendingIntent.getBroadcast(context, -333333, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
