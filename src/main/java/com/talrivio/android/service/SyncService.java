package com.talrivio.android.service;

import java.util.Map;
import me.beldavia.api.ApiClient;
import me.beldavia.utility.ViewCounter;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.talrivio.android.UninstallReceiver;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import me.beldavia.api.MyAppsApi;
import me.beldavia.bean.AppInfo;
import me.beldavia.lib.bsdiff.BSDiff;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the appsstatus rows in step with the installed packages and asks the server (myapps) which
 * of them have updates. From API 26 on, package broadcasts reach UninstallReceiver through this
 * service's registration, as they are no longer delivered to manifest receivers.
 */
public class SyncService extends Service {
	public static String tabsHomeKey = "tabs_home";
	public static String tabsAppsKey = "tabs_apps";
	public static String tabsGamesKey = "tabs_games";
	public static String tabsCategoryKey = "tabs_category";
	public static String FEATURED_PAGE_KEY = "featured_page";
	public static String viewWallpaperTypeKey = "view_wallpaper_type";

	private UninstallReceiver packageReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT < 26) {
			return;
		}
		packageReceiver = new UninstallReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final Context context = getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				initInstalledApps(context);
				syncMyAppDb(context, true);
			}
		}.start();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static List<String> getInstalledAppIds(Context context) {
		List<String> ids = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				ids.add(info.packageName);
			}
		}
		return ids;
	}

	/** Packages the store has in hand: every status row except uninstalled (700) ones. */
	public static List<String> getActivePackageNames(Context context) {
		return queryPackages(context, "status<>700");
	}

	/** Packages whose download failed with a retryable error (status 180). */
	public static HashSet<String> getExcludedPackages(Context context) {
		return new HashSet<String>(queryPackages(context, "status=180"));
	}

	private static List<String> queryPackages(Context context, String selection) {
		List<String> packages = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				new String[] {"package"}, selection, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				packages.add(c.getString(0));
			}
			c.close();
		}
		return packages;
	}

	/** Installed apps with an update that is neither downloaded nor ignored. */
	public static List<AppInfo> getPendingUpdates(Context context) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				new String[] {"appname", "package", "updateversioncode", "updateversionname", "appdownloadingurl"},
				"status=500 AND (update_ignored_versioncode IS NULL OR update_ignored_versioncode<>updateversioncode)",
				null, null);
		if (c != null) {
			while (c.moveToNext()) {
				AppInfo info = new AppInfo();
				info.appName = c.getString(0);
				info.packageName = c.getString(1);
				info.newVersionCode = c.getInt(2);
				info.newVersionName = c.getString(3);
				info.downloadUrl = c.getString(4);
				list.add(info);
			}
			c.close();
		}
		return list;
	}

	/** Adds rows for installed packages, refreshes their versions, marks removed ones 700, fills statusMap. */
	public static void initInstalledApps(Context context) {
		List<String> installed = getInstalledAppIds(context);
		for (String pkg : installed) {
			AppDownloadHelper.refreshAppVersion(context, new ContentValues(), pkg);
		}
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				new String[] {"package", "status"}, null, null, null);
		if (c == null) {
			return;
		}
		while (c.moveToNext()) {
			String pkg = c.getString(0);
			if (pkg == null) {
				continue;
			}
			int status = c.getInt(1);
			if ((status == 500 || status == 600) && !installed.contains(pkg)) {
				AppDownloadHelper.completeUpdate(context, pkg);
			} else {
				AppsStatusProvider.statusMap.put(pkg, status);
			}
		}
		c.close();
	}

	/**
	 * Uploads the installed apps to myapps and stores the updates the server answers. With onceADay,
	 * nothing is sent if the last upload was less than a day ago.
	 */
	/** Uploads the home item views counted so far, off the main thread. */
	public static void uploadHomeViews(Context context) {
		final Context appContext = context.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				Map<String, ?> views = ViewCounter.getInstance(appContext).takeViews();
				if (!views.isEmpty()) {
					ApiClient.newInstance(appContext, "http://api.store.example").post("log/home_views")
							.addParam("views", new JSONObject(views).toString()).send();
				}
			}
		}.start();
	}

	public static void syncMyAppDb(Context context, boolean onceADay) {
		SharedPreferences prefs = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE);
		if (onceADay && System.currentTimeMillis() - prefs.getLong("MY_APPS_UPLOAD_LASTTIME", 0) < 86400000L) {
			return;
		}
		JSONArray appList = new JSONArray();
		Cursor c = AppDownloadHelper.queryAppRecords(context, "status IN (500,600,700)");
		if (c == null) {
			return;
		}
		try {
			while (c.moveToNext()) {
				JSONObject app = new JSONObject();
				app.put("interName", c.getString(6));
				app.put("interVersion", c.getInt(11));
				app.put("status", c.getInt(7) == 700 ? 0 : 1);
				app.put("lastChangeTime", c.getLong(17));
				appList.put(app);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		List<AppInfo> updates = MyAppsApi.uploadMyApps(context,
				prefs.getString("GUID", "0"), appList.length(), appList);
		if (updates == null) {
			return;
		}
		for (AppInfo update : updates) {
			ContentValues values = new ContentValues();
			values.put("updateversioncode", update.newVersionCode);
			values.put("updateversionname", update.newVersionName);
			values.put("appdownloadingurl", update.downloadUrl);
			values.put("update_apk_size", update.apkSize);
			values.put("whats_new", update.whatsNew);
			values.put("update_time", update.updateTime);
			boolean patch = BSDiff.isLoaded && update.patchSize > 0 && update.patchSize < update.apkSize
					&& update.oldVersionMd5.equals(AppUtils.getInstalledApkMd5(context, update.packageName));
			values.put("update_patch_size", patch ? update.patchSize : 0);
			values.put("old_apk_md5", patch ? update.oldVersionMd5 : "");
			values.put("update_apk_patch_delta", patch ? update.apkSize - update.patchSize : 0);
			values.put("status", 500);
			if (context.getContentResolver().update(AppsStatusProvider.getContentUri(context), values,
					"package=? AND status IN (500,600) AND versioncode<?",
					new String[] {update.packageName, String.valueOf(update.newVersionCode)}) > 0) {
				AppsStatusProvider.statusMap.put(update.packageName, 500);
			}
		}
	}

	/** True when the first launch happened on the calendar day before today. */
	public static boolean isFirstLaunchYesterday(Context context) {
		long first = PreferenceManager.getDefaultSharedPreferences(context).getLong("FIRST_LAUNCH_TIME", 0);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		Calendar launch = Calendar.getInstance();
		launch.setTimeInMillis(first);
		return first > 0 && launch.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
				&& launch.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
	}

	public static long getServerTimeMillis() {
		return System.currentTimeMillis();
	}
}
