/*
 * Reacts to package-added and package-removed broadcasts. It takes the package name from the
 * intent data and logs "app_installed" for additions. An add or remove that is part of a
 * replacement refreshes the stored version with status 600, and a plain removal completes the
 * update record. A fresh install also stores app type, install location and size, posts a startup
 * message, and may remove the stored APK. It starts UninstallRunnable when a download record
 * exists and cancels notification -66666 when the package is this app. All exceptions are
 * swallowed silently.
 */
package com.talrivio.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.beldavia.message.MessageCenter;
import me.beldavia.message.startup.TaskFactory;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public class UninstallReceiver extends BroadcastReceiver {

	public static String INSTALLED_NOTIFICATION_ACTION = "me.beldavia.android.lite.INSTALLED_NOTIFICATION";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null) {
			return;
		} else if (!"android.intent.action.PACKAGE_ADDED".equalsIgnoreCase(intent
				.getAction())
				&& !"android.intent.action.PACKAGE_REMOVED"
				.equalsIgnoreCase(intent.getAction())) {
			return;
		}
		try {
			// Keeps the text after the first colon, e.g. "package:com.example.app" gives
			// "com.example.app"; with no colon, indexOf returns -1 and the whole string is kept.
			String packageName = intent.getDataString().substring(
					intent.getDataString().indexOf(":") + 1);
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("pkg", packageName);
				tracking.event.log.EventLogClient.getInstance(context)
						.getLogger()
						.log("app_installed", params);
			}

			// Only ADDED and REMOVED actions get here, so this branch is taken exactly when
			// EXTRA_REPLACING is true, for either half of an upgrade.
			if (!intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
					&& intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				ContentValues values = new ContentValues();
				values.put("status", 600);
				AppDownloadHelper.refreshAppVersion(context, values, packageName);
			} else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(intent.getAction())) {
				AppDownloadHelper.completeUpdate(context, packageName);
			} else {
				// Reached only for a fresh install; getPackageInfo throws if the package is
				// unknown, which the outer catch absorbs.
				PackageInfo appInfo = context.getPackageManager().getPackageInfo(
						packageName, 0);
				int apptype = 0;
				// apptype is 0 for packages flagged as system and 1 for all others.
				if ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
					apptype = 0;
				} else {
					apptype = 1;
				}

				ContentValues values = new ContentValues();
				values.put("status", 600);
				values.put("apptype", apptype);
				values.put("location", AppUtils.getInstallLocation(
						context, appInfo));
				values.put("package_size",
						AppUtils.getPackageSize(appInfo));
				AppDownloadHelper.refreshAppVersion(context, values, packageName);
				MessageCenter.addMessage(context, TaskFactory.getInstance(), 3, intent);

				if (!PreferenceManager.getDefaultSharedPreferences(context)
						.getBoolean(
								"delete_apk_after_installed",
								true)) {
					Cursor cursor = context
							.getContentResolver()
							.query(AppsStatusProvider.getContentUri(context),
									new String[]{"path"},
									"package =?", new String[]{packageName}, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							String path = cursor.getString(0);
							if (path != null && !"".equals(path)) {
								File apk = new File(path);
								if (apk.exists()) {
									apk.delete();
								}
							}
						}
						cursor.close();
					}

				}

				String appName = null;
				int appId = -1;
				// The download id and name are read only to decide whether UninstallRunnable
				// should run; neither is passed to it.
				Cursor cursor = context
						.getContentResolver()
						.query(AppsStatusProvider.getContentUri(context),
								new String[]{"appdownloadingid",
										"appname"},
								"package =?", new String[]{packageName}, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						appId = cursor.getInt(0);
						appName = cursor.getString(1);

					}
					cursor.close();
				}

				// Requires a status row with a positive download id and a non-empty app name.
				if (appId > 0 && appName != null && appName.length() > 0) {
					final String android_id = Settings.Secure.getString(
							context.getContentResolver(),
							Settings.Secure.ANDROID_ID);
					ExecutorService threadPool = Executors
							.newCachedThreadPool();
					threadPool.execute(new UninstallRunnable(this, context, packageName, android_id));
				}

				// Notification -66666 is cancelled only when the added package is this application
				// itself.
				if (packageName.equals(context.getPackageName())) {
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(-66666);
				}

			}
		} catch (Exception ex) {
		}

	}
}
