/*
 * Handles notification broadcasts. For the DETAILS action it reads a download id from the last
 * path segment of the intent data and finds the package with that appdownloadingid in
 * AppsStatusProvider. It then opens that package's details, cancels the notification with the same
 * id, sets visibility 2 on the matching DownloadProvider row and refreshes the download
 * notification. Three other actions, matched by suffix, only record analytics. Any exception is
 * printed and swallowed, so a bad segment just stops processing.
 */
package com.talrivio.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.List;

import me.beldavia.android.download.DownloadProvider;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

public class OpenDetailsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			try {
				String action = intent.getAction();
				if ("android.intent.action.DETAILS".equals(action)) {
					List<String> segments = intent.getData()
							.getPathSegments();
					// The segment must be numeric, e.g. data ending in "/42" gives id 42; anything
					// else throws NumberFormatException, which the catch below absorbs.
					int appDownloadingId = Integer.valueOf(segments
							.get(segments.size() - 1));

					Cursor cursor = context.getContentResolver().query(
							AppsStatusProvider.getContentUri(context),
							new String[]{"package"},
							"appdownloadingid='"
									+ appDownloadingId + "'", null, null);
					// Stays empty when no status row matches the id, and that empty name is still
					// passed to openAppDetails.
					String packageName = "";
					if (cursor != null && cursor.moveToFirst()) {
						packageName = cursor.getString(0);
					}
					cursor.close();
					AppUtils.openAppDetails(context, packageName);
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// The notification id is the download id itself, so this removes the
					// notification that carried the DETAILS intent.
					notificationManager.cancel(appDownloadingId);
					ContentValues values = new ContentValues();
					values.put("visibility", 2);
					context.getContentResolver().update(
							DownloadProvider.getContentUri(context), values,
							"_id='" + appDownloadingId + "'", null);
					AppUtils.refreshDownloadNotification(context);

					Analytics.trackEvent(context, "Notification",
							"downloadCompleted", "details", 0l);

				} else if (action.endsWith("me.beldavia.android.DOWNLOAD_COMPLETE_INSTALLED_NOTIFICATION")) {
					Analytics.trackEvent(context, "Notification",
							"downloadCompleted", "install", 0l);

				} else if (action.endsWith("me.beldavia.android.DOWNLOAD_COMPLETE_INSTALLED_NOTIFICATION_ENTIREROW")) {
					// An action ending in "_ENTIREROW" does not end with
					// "_INSTALLED_NOTIFICATION", so the earlier branch never catches it and the
					// order of these checks does not matter.
					Analytics.trackEvent(context, "Notification",
							"downloadCompleted", "entireRow", 0l);

				} else if (action.endsWith("me.beldavia.android.DOWNLOAD_COMPLETE_NOTIFICATION_SHOW")) {
					Analytics.trackPage(context, "Notification/downloadCompleted");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
