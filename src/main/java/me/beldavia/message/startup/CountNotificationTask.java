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
 * Posts "N <summary>" for the status rows the selection picks, listing up to five names, when its
 * notification preference is on (the default) and the notification is not already showing. Its
 * body and delete broadcasts are <prefix>_OPEN and <prefix>_DELETE, its action <prefix>_<action>;
 * CommonNotificationReceiver handles them and clears the showing flag.
 */
abstract class CountNotificationTask extends MessageTask {

	private final Context context;
	private final int prefKey;
	private final String showingFlag;
	private final String selection;
	private final int summaryRes;
	private final String actionPrefix;
	private final int actionIcon;
	private final int actionTitleRes;
	private final String actionSuffix;
	private final String event;
	private final int notificationId;

	CountNotificationTask(Context context, int prefKey, String showingFlag, String selection, int summaryRes,
			String actionPrefix, int actionIcon, int actionTitleRes, String actionSuffix, String event, int notificationId) {
		this.context = context;
		this.prefKey = prefKey;
		this.showingFlag = showingFlag;
		this.selection = selection;
		this.summaryRes = summaryRes;
		this.actionPrefix = actionPrefix;
		this.actionIcon = actionIcon;
		this.actionTitleRes = actionTitleRes;
		this.actionSuffix = actionSuffix;
		this.event = event;
		this.notificationId = notificationId;
	}

	@Override
	public final void execute() {
		String[] keys = AppUtils.getNotificationPrefKeys(context);
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keys[prefKey], true)
				|| context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).getBoolean(showingFlag, false)) {
			return;
		}
		Cursor cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), new String[] {"appname"},
				selection, null, null);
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
				.setContentTitle(count + " " + context.getString(summaryRes))
				.setContentText(names).setSmallIcon(R.drawable.icon).setAutoCancel(true);
		nb.setContentIntent(broadcast(actionPrefix + "_OPEN"));
		nb.setDeleteIntent(broadcast(actionPrefix + "_DELETE"));
		nb.addAction(actionIcon, context.getString(actionTitleRes), broadcast(actionPrefix + "_" + actionSuffix));
		context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).edit().putBoolean(showingFlag, true).commit();
		Analytics.trackEvent(context, event);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, nb.build());
	}

	private PendingIntent broadcast(String action) {
		Intent intent = new Intent(action);
		intent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
		return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
