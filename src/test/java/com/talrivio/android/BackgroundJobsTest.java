package com.talrivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.talrivio.android.activity.DownloadScreensTest;
import com.talrivio.android.activity.MyAppsApkManagerActivity;
import com.talrivio.android.activity.MyAppsDownloadActivity;
import com.talrivio.android.activity.MyAppsUpdateActivity;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.service.SyncService;

import me.beldavia.android.download.DownloadProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
	@BeforeClass
	public static void startServer() {
		AppStart.serve();
	}

	/** The program starting with apps in its status store: an update of Compass not downloaded, Lens downloaded and not installed. */
	public static class StoredApps extends SettledApplication {
		@Override
		public void onCreate() {
			ContentValues compass = new ContentValues();
			compass.put("package", "org.example.tools.compass");
			compass.put("appname", "Compass");
			compass.put("status", 500);
			compass.put("versioncode", 37);
			compass.put("updateversioncode", 38);
			compass.put("appdownloadingurl", "http://api.store.example/apk/org.example.tools.compass.apk");
			getContentResolver().insert(AppsStatusProvider.getContentUri(this), compass);
			ContentValues lens = new ContentValues();
			lens.put("package", "org.example.photography.lens");
			lens.put("appname", "Lens");
			lens.put("status", 200);
			getContentResolver().insert(AppsStatusProvider.getContentUri(this), lens);
			super.onCreate();
		}
	}

	/** The same start on a day the not-downloaded reminder was already shown. */
	public static class ShownToday extends StoredApps {
		@Override
		public void onCreate() {
			getSharedPreferences("BELDAVIA", 0).edit().putLong("not_downloaded_notification_shwon_lasttime", System.currentTimeMillis()).commit();
			super.onCreate();
		}
	}

	@After
	public void clearStatuses() {
		AppsStatusProvider.statusMap.clear();
	}

	static Notification posted(int id) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		AppStart.await(() -> shadowOf(nm).getNotification(id) != null);
		return shadowOf(nm).getNotification(id);
	}

	@Test
	@Config(application = StoredApps.class)
	public void startNotifiesOfStoredApps() {
		Context app = RuntimeEnvironment.getApplication();
		Notification notDownloaded = posted(-111111);
		assertEquals("1 " + app.getString(R.string.notification_not_downloaded_summary), shadowOf(notDownloaded).getContentTitle().toString());
		assertEquals("Compass", shadowOf(notDownloaded).getContentText().toString());
		assertEquals("Compass", shadowOf(posted(-99999)).getContentText().toString());
		assertEquals("Lens", shadowOf(posted(-333333)).getContentText().toString());
		// SyncTask stored what the server tells of the update; StatusRefreshTask loaded the statuses
		assertTrue(AppStart.await(() -> "Version 4.8".equals(row(app, "org.example.tools.compass", "whats_new"))));
		assertTrue(AppStart.await(() -> Integer.valueOf(200).equals(AppsStatusProvider.statusMap.get("org.example.photography.lens"))));
	}

	@Test
	@Config(application = ShownToday.class)
	public void notDownloadedReminderComesOnceADay() {
		assertNotNull(posted(-99999)); // posted by the task that runs after NotDownloadedTask
		assertNull(shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-111111));
	}

	@Test
	@Config(application = StoredApps.class)
	public void updateAllDownloadsTheUpdatesFromTheServer() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		posted(-99999).actions[0].actionIntent.send();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-99999));
		Uri url = Uri.parse(row(app, "org.example.tools.compass", "appdownloadingurl"));
		assertEquals(AppStart.server.baseUrl() + "/apps/download", url.buildUpon().clearQuery().build().toString());
		assertEquals("org.example.tools.compass", url.getQueryParameter("id"));
		assertEquals("38", url.getQueryParameter("versionCode"));
		// the download engine fetched it from there
		assertTrue(AppStart.await(() -> "200".equals(value(app, DownloadProvider.getAllDownloadsUri(app), "status", "uri=?", url.toString()))));
	}

	@Test
	@Config(application = StoredApps.class)
	public void notificationActionsOpenTheirScreens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Notification notDownloaded = posted(-111111), updates = posted(-99999), notInstalled = posted(-333333);
		notInstalled.deleteIntent.send();
		assertTrue(AppStart.await(() -> !app.getSharedPreferences("BELDAVIA", 0).getBoolean("APP_NOT_INSTALLED_NOTIFICATION_IS_SHOWING", true)));
		Object[][] taps = {
				{notDownloaded.contentIntent, MyAppsDownloadActivity.class}, {notDownloaded.actions[0].actionIntent, MyAppsDownloadActivity.class},
				{updates.contentIntent, MyAppsUpdateActivity.class}, {notInstalled.contentIntent, MyAppsDownloadActivity.class},
				{notInstalled.actions[0].actionIntent, MyAppsDownloadActivity.class}};
		for (Object[] tap : taps) {
			((PendingIntent) tap[0]).send();
			assertEquals(((Class<?>) tap[1]).getName(), opened().getComponent().getClassName());
		}
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-333333));

		// actions whose notifications nothing in the program posts, as a notification would send them
		String[][] broadcasts = {
				{"me.beldavia.android.COMMON_APP_NOTIFICATION_OPEN", MyAppsUpdateActivity.class.getName()},
				{"me.beldavia.android.COMMON_APP_BACKGROUND_UPDATE_NOTIFICATION_OPEN", MyAppsUpdateActivity.class.getName()},
				{"me.beldavia.android.APK_CLEAN_NOTIFICATION_OPEN", MyAppsApkManagerActivity.class.getName()},
				{"me.beldavia.android.lite.UPDATES_NOTIFICATION_OPEN", MyAppsUpdateActivity.class.getName()}};
		for (String[] b : broadcasts) {
			String receiver = (b[0].contains("lite") ? UpdateNotificationReceiver.class : CommonNotificationReceiver.class).getName();
			app.sendBroadcast(new Intent(b[0]).setClassName(app, receiver).putExtra("PACKAGE", "org.example.tools.compass"));
			assertEquals(b[1], opened().getComponent().getClassName());
		}
		app.sendBroadcast(new Intent("me.beldavia.android.SELF_UPDATE_NOTIFICATION_UPGRADE").setClassName(app, CommonNotificationReceiver.class.getName())
				.putExtra("FILE_URI", "file:///sdcard/client.apk"));
		Intent install = opened();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file:///sdcard/client.apk", install.getDataString());
	}

	@Test
	public void leavingMainInstallsTheDownloadedClientUpdate() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("AUTO_UPDATE_CLIENT", true).commit();
		String apk = AppStart.clientUpdate();
		MainActivity main = AppStart.main();
		assertNull(shadowOf(main).getNextStartedActivity());
		// the user leaves the home screen and the system ends it
		main.onBackPressed();
		((ActivityController<?>) ReflectionHelpers.getField(shadowOf(main), "controller")).pause().stop().destroy();
		Intent install = opened();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk, install.getData().getPath());
	}

	@Test
	public void packageAddedNotifiesTheInstalledAppWhoseActionsLaunchAndShareIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo compass = new PackageInfo();
		compass.packageName = "org.example.tools.compass";
		compass.versionCode = 37;
		compass.applicationInfo = new ApplicationInfo();
		compass.applicationInfo.packageName = compass.packageName;
		compass.applicationInfo.sourceDir = "target/resources.ap_";
		shadowOf(context.getPackageManager()).installPackage(compass);
		DownloadScreensTest.icon(compass.packageName);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(compass.packageName);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = compass.packageName;
		launcher.activityInfo.name = "org.example.tools.compass.Main";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, launcher);
		ContentValues row = new ContentValues();
		row.put("package", compass.packageName);
		row.put("appname", "Compass");
		row.put("appdownloadingid", 7);
		row.put("status", 200);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), row);

		// the application's start asked for SyncService, which registers UninstallReceiver
		Robolectric.buildService(SyncService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + compass.packageName)));
		Notification installed = posted(Integer.reverse(7));
		assertEquals("Compass", shadowOf(installed).getContentTitle().toString());
		// the installed app's own icon
		assertEquals(20, ((BitmapDrawable) installed.getLargeIcon().loadDrawable(context)).getBitmap().getWidth());

		installed.actions[0].actionIntent.send();
		assertEquals(launcher.activityInfo.name, opened().getComponent().getClassName());
		installed.actions[1].actionIntent.send();
		assertEquals(Intent.ACTION_SEND, opened().getAction());
		// the server has a newer version: OldVersionInstalledTask's notification opens the updates
		posted(-111112).contentIntent.send();
		assertEquals(MyAppsUpdateActivity.class.getName(), opened().getComponent().getClassName());
	}

	static Intent opened() {
		Intent[] next = new Intent[1];
		AppStart.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	static String row(Context context, String pkg, String column) {
		return value(context, AppsStatusProvider.getContentUri(context), column, "package=?", pkg);
	}

	static String value(Context context, Uri table, String column, String where, String arg) {
		Cursor c = context.getContentResolver().query(table, new String[] {column}, where, new String[] {arg}, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
