package com.talrivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.service.SyncService;

import me.beldavia.android.download.DownloadProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
	@BeforeClass
	public static void startServer() {
		AppStart.serve();
	}

	/** The program starting with apps in its status store: an update of Compass not downloaded, Notes downloaded and not installed. */
	public static class StoredApps extends BeldaViaApplication {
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
			ContentValues notes = new ContentValues();
			notes.put("package", "org.example.notes");
			notes.put("appname", "Notes");
			notes.put("status", 200);
			getContentResolver().insert(AppsStatusProvider.getContentUri(this), notes);
			super.onCreate();
		}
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
		assertEquals("1 " + app.getString(R.string.notification_not_downloaded_summary), shadowOf(notDownloaded).getContentTitle());
		assertEquals("Compass", shadowOf(notDownloaded).getContentText().toString());
		assertEquals("Compass", shadowOf(posted(-99999)).getContentText().toString());
		assertEquals("Notes", shadowOf(posted(-333333)).getContentText().toString());
		assertTrue(AppStart.await(() -> Integer.valueOf(200).equals(AppsStatusProvider.statusMap.get("org.example.notes"))));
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

	@Test
	public void packageAddedPostsInstalledNotificationWhoseLaunchActionStartsTheApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo compass = new PackageInfo();
		compass.packageName = "org.example.tools.compass";
		compass.versionCode = 37;
		compass.applicationInfo = new ApplicationInfo();
		compass.applicationInfo.packageName = compass.packageName;
		compass.applicationInfo.sourceDir = "target/resources.ap_";
		shadowOf(context.getPackageManager()).installPackage(compass);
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
		assertNotNull(installed);
		assertNotNull(posted(-111112));

		installed.actions[0].actionIntent.send();
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(launcher.activityInfo.name, started.getComponent().getClassName());
	}
}
