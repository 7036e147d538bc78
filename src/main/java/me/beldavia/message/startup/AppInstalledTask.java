/*
 * Reacts to an installed package once the install-notification switch is on. It writes the
 * package's install details to the app-status provider, shows an install-complete notification,
 * may delete the downloaded apk, starts a background stats report and cancels one fixed
 * notification when the package is this app itself, in that order. Each helper queries the
 * app-status provider again by package name for the columns it needs, so context and package name
 * are the only shared state. An exception in any step skips the steps after it.
 */
package me.beldavia.message.startup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.CommonNotificationReceiver;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.beldavia.android.download.DownloadProvider;
import me.beldavia.message.MessageTask;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

public final class AppInstalledTask extends MessageTask {

	public static String ACTION_INSTALLED = "me.beldavia.android.INSTALLED_NOTIFICATION";

	private Context context;
	private String packageName;
	
	/**
	 * packageName may be null; execute logs and returns in that case instead of failing.
	 */
	public AppInstalledTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
	}
	
	@Override
	public final void execute() {
		String[] keys = AppUtils.getNotificationPrefKeys(this.context);
		// keys[2] is the install-notification switch and defaults to true, so an unset preference
		// lets the task run; when it is off nothing else runs, not even the status write below.
		boolean showInstallNotification = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(keys[2], true);
		if (!showInstallNotification) {
			return;
		}
		if (packageName == null) {
			Log.e("AppInstalledTask", "return for a null packageName");
			return;
		}
		try {
			PackageManager packageManager = this.context.getPackageManager();
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// the catch below swallows it, so no step runs.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			
			// get this app is a system app (0) or a user app (1)
			int appType = ((packageInfo.applicationInfo.flags & 0x00000001) > 0) ? 0 : 1;

			// appType above is 0 when bit 0 of the flags is set, e.g. flags 0x81 & 0x1 = 1 gives
			// 0, and 1 otherwise; these values, with status 600 and a cleared
			// not_install_notification_tag, are passed to refreshAppVersion with the package name.
			ContentValues values = new ContentValues();
			values.put("status", 600);
			values.put("apptype", appType);
			values.put("location", AppUtils.getInstallLocation(this.context, packageInfo));
			values.put("package_size", AppUtils.getPackageSize(packageInfo));
			values.put("not_install_notification_tag", 0);
			
			// refresh this app version info
			AppDownloadHelper.refreshAppVersion(this.context, values, packageName); // update info first
			
			// show install successfully notification
			showInstalledNotification(this.context, packageName);
			
			// delete downloaded apk files!
			deletePackageApk(this.context, packageName);
			
			// report the install in background
			reportStatsIfNeed(this.context, packageName);
			
			// cancel this app's own notification if it was the installed package
			cancelOMMNotificationIfNeed(this.context, packageName);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Shows a notification only when the package's app-status row has an appdownloadingid above
	 * zero; with no row, or an id of zero or less, nothing happens. The notification under that id
	 * is cancelled first, and the new one is posted under Integer.reverse of the id so the two ids
	 * differ: for id 1 the new id is -2147483648.
	 */
	private static void showInstalledNotification(final Context context, String packageName) {
		Log.d("AppInstalledTask", "showInstalledNotification ... ");
		int downloadingId = -1;
    	String appName = null;
    	Cursor cursor = context.getContentResolver().query(
    			AppsStatusProvider.getContentUri(context),
    			new String[] {"appdownloadingid", "appname"},
    			"package = ?",
    			new String[] {packageName}, null);
    	if (cursor != null) {
			if (cursor != null && cursor.moveToFirst()) {
				downloadingId = cursor.getInt(0);
				appName = cursor.getString(1);
			}
			cursor.close();
		}
    	
    	if (downloadingId > 0) {
    		try {
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(downloadingId);
    	
		    	Notification notification = buildNotificationWithoutLib(context, packageName, appName, downloadingId);
				if (notification != null) {
					NotificationManager notificationMananger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					if (notificationMananger != null) {
						Analytics.trackEvent(context, "Notification/installCompleted");
						notificationMananger.notify(Integer.reverse(downloadingId), notification);
					}
				}
				
				// change the visibility to invisible to delete notification
		    	ContentValues values = new ContentValues();
				values.put("visibility", 2);
				// This runs even when the notification could not be built, provided nothing above
				// threw.
				context.getContentResolver().update(DownloadProvider.getContentUri(context), values, "_id='" + downloadingId + "'", null);
			} catch (Exception e) {
				
			}
    	}
	}
	
	// returns null when there is no context or package to build the notification for
	private static Notification buildNotificationWithoutLib(Context context, String packageName, String appName, int downloadingId) {
		if (context == null || packageName == null || packageName.trim().length() == 0) {
			return null;
		}
		
		// get icon
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.resume();
		Bitmap iconBmp = imageLoader.loadImageSync("pkg://" + packageName);
		
		// build notification item
		String content = context.getString(R.string.notification_installed_successfully);
		NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
				.setContentTitle(appName).setContentText(content);
		nb.setSmallIcon(R.drawable.icon).setLargeIcon(iconBmp);
		nb.setAutoCancel(true).setPriority(Integer.MAX_VALUE);
		
		// set the general intent
		Uri.Builder openUri = new Uri.Builder();
		openUri.scheme("notification").authority("beldavia")
				.appendQueryParameter("APP_PKG", packageName);
		Intent openIntent = new Intent("me.beldavia.android.INSTALLED_NOTIFICATION_OPEN");
		openIntent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
		openIntent.setData(openUri.build());
		// Every install notification shares request code -99999, but the data URI carries the
		// package, so each package gets its own PendingIntent and FLAG_UPDATE_CURRENT refreshes a
		// matching one rather than adding a duplicate.
		nb.setContentIntent(PendingIntent.getBroadcast(context, -99999, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		
		// launch action intent
		Uri.Builder launchUri = new Uri.Builder();
		// The launch and share intents both use request code 0 but differ in action, so they stay
		// separate PendingIntents; both carry the reversed id the notification is posted under.
		launchUri.scheme("notification").authority("beldavia")
				.appendQueryParameter("APP_NOTIFICATION_ID", String.valueOf(Integer.reverse(downloadingId)))
				.appendQueryParameter("APP_PKG", packageName);
		Intent launchIntent = new Intent("me.beldavia.android.INSTALLED_NOTIFICATION_LAUNCH");
		launchIntent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
		launchIntent.setData(launchUri.build());
		nb.addAction(
				R.drawable.notification_icon_launch,
				context.getString(R.string.notification_launch_action),
				PendingIntent.getBroadcast(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		
		// share action intent
		Uri.Builder shareUri = new Uri.Builder();
		shareUri.scheme("notification").authority("beldavia")
				.appendQueryParameter("APP_NOTIFICATION_ID", String.valueOf(Integer.reverse(downloadingId)))
				.appendQueryParameter("APP_PKG", packageName)
				.appendQueryParameter("APP_NAME", appName);
		Intent shareIntent = new Intent("me.beldavia.android.INSTALLED_NOTIFICATION_SHARE");
		shareIntent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
		shareIntent.setData(shareUri.build());
		nb.addAction(
				R.drawable.notification_icon_share,
				context.getString(R.string.notification_share_action),
				PendingIntent.getBroadcast(context, 0, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		
		nb.setWhen(System.currentTimeMillis());
		return nb.build();
	}
	
	/**
	 * Reads the apk path from the package's app-status row and deletes that file if it exists; a
	 * missing row or a null or empty path ends the method without touching the disk. The
	 * preference defaults to true, so with no saved value the method returns at once.
	 */
	private static void deletePackageApk(Context context, String packageName) {
		// the apk is only deleted when this preference is switched off
		boolean deleteApkAfterInstalled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("delete_apk_after_installed", true);
		if (deleteApkAfterInstalled) {
			return;
		}
		
		// get path of this package apk
		String path = null;
		Cursor cursor = context.getContentResolver().query(
    			AppsStatusProvider.getContentUri(context),
    			new String[] {"path"},
    			"package = ?",
    			new String[] {packageName}, null);
    	if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
    	if (path == null || "".equals(path)) {
			return;
		}
    	
    	// delete file
    	File file = new File(path);
    	if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * Reports only when the package's row has a positive appdownloadingid and a non-empty appname;
	 * appName is used for nothing but this check. ANDROID_ID is read on the calling thread, and
	 * the report itself runs through ReportRunnable on a newly created cached thread pool.
	 */
	private static void reportStatsIfNeed(Context ctx, String packageName) {
		
		int downloadingId = -1;
    	String appName = null;
    	Cursor cursor = ctx.getContentResolver().query(
    			AppsStatusProvider.getContentUri(ctx),
    			new String[] {"appdownloadingid", "appname"},
    			"package = ?",
    			new String[] {packageName}, null);
    	if (cursor != null) {
			if (cursor != null && cursor.moveToFirst()) {
				downloadingId = cursor.getInt(0);
				appName = cursor.getString(1);
			}
			cursor.close();
		}
    	
    	if (downloadingId <= 0 || appName == null || appName.length() <= 0) {
    		return;
    	}
    	
		ContentResolver resolver = ctx.getContentResolver();
		String deviceId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
		
		ExecutorService es = Executors.newCachedThreadPool();
        es.execute(new ReportRunnable(ctx, packageName, deviceId));
	}
	
	
	/**
	 * packageName is non-null here because execute returned earlier for null; only when it equals
	 * this app's own package name is the notification with the fixed id -66666 cancelled.
	 */
	private static void cancelOMMNotificationIfNeed(Context ctx, String packageName) {
		boolean needCancel = packageName.equals(ctx.getPackageName());
		
    	if (needCancel) {
    		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    		nm.cancel(-66666);
		}
	}

}
