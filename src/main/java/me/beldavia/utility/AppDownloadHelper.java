/*
 * Coordinates app downloads and their bookkeeping across two content providers: the apps-status
 * table, keyed by package and holding a numeric status per app, and the download manager's table,
 * keyed by download id. downloadApp reads the app's current status through queryStatus. It then
 * either enqueues a request via enqueueDownload and inserts or updates the app row, or only shows
 * a message. Later lifecycle calls (abort, resume, restart, completion handling) rewrite the
 * status and control columns of both tables together and mirror the app status in the shared
 * AppsStatusProvider.statusMap. The static currentPackage field blocks a second downloadApp call
 * for the package already being processed.
 */
package me.beldavia.utility;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import tracking.event.log.EventLogClient;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.myapps.MyAppsReceiver;
import me.beldavia.android.download.DownloadManager;
import me.beldavia.android.download.DownloadProvider;
import me.beldavia.android.download.DownloadRequest;
import me.beldavia.android.download.DownloadStatus;
import me.beldavia.sdk.PaymentSdk;

import java.util.HashMap;
import java.util.Map;

public final class AppDownloadHelper {
	/**
	 * Package name that downloadApp is currently processing, or the empty string when none. It is
	 * set before the status lookup and cleared just before downloadApp returns a status.
	 */
	private static String currentPackage = "";
	
	/*
	 * downloadType: 0 -> new package download
	 * 		  1 -> updating package download
	 */
	public static int downloadApp(Context context,
			String appName, 
			String packageName, 
			String url, 
			String icon,
			String version, 
			int versionCode, 
			String signature, 
			int bds,
			boolean needNotification, 
			int downloadType, 
			boolean is3G){
		// Returns -3 when packageName or url is null, -2 after handing a market: URL to the store,
		// and -1 when the same package is already being processed. Otherwise it returns the app
		// status read before any change, e.g. 0 when no row existed and a download was attempted.
		if (context == null) {
			throw new NullPointerException();
		}
		if (packageName == null || url == null) {
			return -3;
		}
		Uri parsedUri = Uri.parse(url);
		String scheme = parsedUri.getScheme();
		// market: URLs are opened in the store app instead of downloaded, so nothing is enqueued
		// or recorded.
		if (scheme != null && scheme.equals("market")) {
			openMarketUrl(context, url);
			return -2;
		}
		if (!AppUtils.isUrlEncoded(url)) {
        	url = Uri.encode(url, "%");
		}
		String addedUrl = "";
		// The URL actually enqueued comes from AppUtils.getDownloadUrl, built from the package,
		// versionCode, bds and downloadType, not from url.
		addedUrl = AppUtils.getDownloadUrl(context, packageName, versionCode, bds, downloadType);
		String contentDisposition = null;
		// Only update downloads (downloadType 1) look up an item value. When it is non-null it
		// reaches enqueueDownload, which then adds the Item, Client, Device and Token headers.
		if (downloadType == 1) {
			String currentVersion = AppUtils.getUpdateItem(packageName, versionCode);
			if (currentVersion != null) 
				contentDisposition = currentVersion;
		}
		String downloadingURL = addedUrl;
		String mimeType = "application/vnd.android.package-archive";
		long downloadingID = -1;
		
		Uri pageUri = Uri.parse(downloadingURL);
        String downloadingScheme = pageUri.getScheme();
        // Only plain http is accepted. An https or scheme-less URL throws IllegalArgumentException
        // before currentPackage is set, so the guard is left unchanged.
        if (downloadingScheme == null || !downloadingScheme.equals("http")) {
            throw new IllegalArgumentException(
                    "Can only download HTTP URIs: " + downloadingURL);
        }
        // A repeat call for the package already being processed returns -1 without querying or
        // enqueuing.
        if (currentPackage.equals(packageName)) {
        	return -1;
        }
		currentPackage = packageName;
		// With no matching row, queryStatus yields status 0 and a null patch flag, which sends the
		// call into the new-download branch.
		Pair<Integer, Boolean> pair = queryStatus(context, packageName);
		int currentStatus = pair.first;
		switch(currentStatus){
		case 0:
			downloadingID = enqueueDownload(context, appName, downloadingURL, needNotification, mimeType, contentDisposition, is3G);
			// Only a positive id counts as success, since enqueueDownload returns -1 on any
			// exception. On success the map and a newly inserted row both get status 100.
			if (downloadingID > 0) {
				if (AppsStatusProvider.statusMap.contains(packageName)) {
					AppsStatusProvider.statusMap.replace(packageName, Integer.valueOf(100));
				} else {
					AppsStatusProvider.statusMap.put(packageName, 100);
				}
				insertDownloadRecord(context, appName, packageName, downloadingURL, icon, version, versionCode, downloadingID);
			} else {
				showToast(context, "Download failed");
			}
			break;
		case 100:
		// Statuses 100 and 200 only show the already-downloading message, and nothing is enqueued.
		case 200: showToast(context, context.getString(R.string.app_is_downloading));break;
		case 300:
		// Statuses 300, 400 and, below, 600 only show the already-installed message.
		case 400: showToast(context, context.getString(R.string.app_installed_already));break;
		case 500:
			// pair.second is non-null here because status 500 can only come from a row that was
			// read. When update_patch_size is above zero, the MIME type is left empty instead of
			// the APK type.
			String mimeTpye = pair.second.booleanValue() ? "" : mimeType;
			downloadingID = enqueueDownload(context, appName, downloadingURL, needNotification, mimeTpye, contentDisposition, is3G);
			if (downloadingID > 0) {
				if (AppsStatusProvider.statusMap.contains(packageName)) {
					AppsStatusProvider.statusMap.replace(packageName, Integer.valueOf(100));
				} else {
					AppsStatusProvider.statusMap.put(packageName, 100);
				}
				// The existing row is updated rather than inserted. Its bds column gets 500, so
				// handleDownloadRecord can restore status 500 when this download finishes.
				updateDownloadRecord(context, appName, packageName, downloadingURL, icon, version, versionCode, downloadingID, signature, 500);
			} else {
				showToast(context, "Download failed");
			}
			break;
		case 600: showToast(context, context.getString(R.string.app_installed_already));break;
		case 700:
			downloadingID = enqueueDownload(context, appName, downloadingURL, needNotification, mimeType, contentDisposition, is3G);
			if (downloadingID > 0) {
				if (AppsStatusProvider.statusMap.contains(packageName)) {
					AppsStatusProvider.statusMap.replace(packageName, Integer.valueOf(100));
				} else {
					AppsStatusProvider.statusMap.put(packageName, 100);
				}
				// Same as the 500 branch, but it always uses the APK MIME type and records 700 in
				// bds.
				updateDownloadRecord(context, appName, packageName, downloadingURL, icon, version, versionCode, downloadingID, signature, 700);
			} else {
				showToast(context, "Download failed");
			}
			break;
		default:
			break;
		}
		// Clears the guard so a later call for this package can proceed. Unknown statuses reach
		// here with no action taken.
		currentPackage="";
		return currentStatus;
	}
	
	/**
	 * True for exactly the statuses downloadApp enqueues a download for: 0, 500 and 700.
	 */
	public static boolean isReadyStatus(int status){
		switch(status){
		case 0:
		case 500:
		case 700:
			return true;
		default: return false;
		}
	}
	
	/**
	 * Reads status and update_patch_size from the first row for the package; a patch size above
	 * zero becomes true in the pair's second value. Any exception, a null cursor or no rows gives
	 * (0, null), so second is null only in that fallback case.
	 */
	public static Pair<Integer,Boolean> queryStatus(Context context, String packageName){
		
		try {
			Cursor cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), new String[]{"status", "update_patch_size"}, "package=?", new String[] {packageName}, null);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						try {
							int status = cursor.getInt(0);
							long patchSize = cursor.getLong(1);
							boolean hasPatch = patchSize > 0;
							return new Pair<Integer, Boolean>(status, hasPatch);
						} catch(Exception e){}					
					}
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Pair<Integer, Boolean>(0, null);
	}
	
	/**
	 * Rewrites the package's existing row for a fresh download: status 100, progress reset to 0 of
	 * -1 bytes, the new id, and the target version in the update columns. The bds parameter is
	 * stored as given; downloadApp passes 500 or 700. Returns the updated row count, which callers
	 * ignore.
	 */
	private static int updateDownloadRecord(Context context, String appName, String packageName, String url, String icon, String versionName, int versionCode, long downloadingID, String signature, int bds)
	  {
	    ContentValues contentValues = new ContentValues();
	    contentValues.put("appname", appName);
	    contentValues.put("appdownloadingurl", url);
	    contentValues.put("icon", icon == null ? "" : icon);
	    contentValues.put("updateversionname", versionName);
	    contentValues.put("updateversioncode", Integer.valueOf(versionCode));
	    contentValues.put("appdownloadingid", Long.valueOf(downloadingID));
	    contentValues.put("status", Integer.valueOf(100));
	    contentValues.put("bds", Integer.valueOf(bds));
	    contentValues.put("current_bytes", Integer.valueOf(0));
	    contentValues.put("total_bytes", Integer.valueOf(-1));
	    contentValues.put("signature", signature);
	    return context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentValues, "package=?", new String[] {packageName});
	  }
	
	/**
	 * Inserts a row for a first download with status 100, bds 0 and appsrc 0, copying version into
	 * both the installed and the update version columns. Because bds is 0, handleDownloadRecord
	 * later deletes this row on completion unless its status has become 200.
	 */
	private static Uri insertDownloadRecord(Context context, String appName,String packageName,String url,String icon,String version,int versionCode,long downloadingID){
		ContentValues contentValues = new ContentValues();
		contentValues.put("appname", appName);
		contentValues.put("package", packageName);
		contentValues.put("appdownloadingurl", url);
		contentValues.put("icon", icon == null ? "" : icon);
		contentValues.put("version", version);
		contentValues.put("versioncode", Integer.valueOf(versionCode));
		contentValues.put("updateversionname", version);
		contentValues.put("updateversioncode", Integer.valueOf(versionCode));
		contentValues.put("appdownloadingid", Long.valueOf(downloadingID));
		contentValues.put("status", Integer.valueOf(100));
		contentValues.put("bds", Integer.valueOf(0));
		contentValues.put("appsrc", Integer.valueOf(0));
		return context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), contentValues);
	}
	
	/**
	 * Builds and enqueues a DownloadRequest. Returns its id, or -1 when building or enqueuing
	 * throws, including a VerifyError.
	 */
	private static long enqueueDownload(Context context,String applicationName, String downloadingURL, boolean needNotification, String mimeType, String item, boolean is3G){
		long downloadingID = -1;
    	try {
    		DownloadManager downloadManager = DownloadManager.getInstance(context, context.getContentResolver(), context.getPackageName());
			DownloadRequest request = new DownloadRequest(Uri.parse(downloadingURL));
			request.setTitle((CharSequence)applicationName);
			// needNotification drives both notification visibility (3 or 2) and whether the mobile
			// network is allowed (1 or 0).
			request.setNotificationVisibility(needNotification ? 3 : 2);
			request.setMimeType(mimeType);
			request.setNotificationClass(context.getPackageName(), MyAppsReceiver.class.getName());
			request.setMobileAllowed(needNotification ? 1 : 0);
			// The four headers are sent only for a non-empty item, which in downloadApp means an
			// update download whose item lookup found a value.
			if (item != null && item.length() > 0) {
				request.addRequestHeader("Item", item);
				request.addRequestHeader("Client", context.getString(R.string.BELDAVIA_CLIENT_ID));
				request.addRequestHeader("Device", AppUtils.getDeviceId(context));
				request.addRequestHeader("Token", PaymentSdk.getAccessToken(context));
			}
			downloadingID = downloadManager.enqueue(context, request);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (VerifyError e) {
			e.printStackTrace();
		}
		return downloadingID;
	}
	
	public static void openMarketUrl(Context context, String url){
		url += "&referrer=utm_source%3DExampleStore%26utm_medium%3DDownload%26utm_campaign%3DPromoteDownload";
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// First targets the Play Store activity by explicit class name. If starting it throws,
			// the catch retries with an implicit VIEW intent that any handler may take.
			intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);		
		}		
	}
	
	public static void openMarketDetails(Context context, String packageName){
		openMarketUrl(context, "market://details?id=" + packageName);
	}
	
	/**
	 * Reports whether the package com.android.vending is installed. The lookup throws
	 * NameNotFoundException when it is not, leaving packageInfo null.
	 */
	public static boolean isMarketInstalled(Context context) {
		boolean installed = false;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo("com.android.vending", 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (packageInfo != null && packageInfo.packageName != null) {
			installed = true;
		}
		return installed;
	}
	
	public static Cursor queryAppRecords(Context context, String selection) {
		return queryApps(context, selection, null);
	}
	
	/**
	 * Column order matters: callers of queryApps read the cursor by the indexes noted beside each
	 * name.
	 */
	public static final String[] PROJECTION = new String[]{
		"_id", //0
		"appname", //1
		"current_bytes", //2
		"total_bytes",//3
		"path",//4
		"apkid",//5
		"package",//6
		"status",//7
		"icon",//8
		"version",//9
		"appdownloadingid",//10
		"versioncode",//11
		"appdownloadingurl",//12
		"signature",//13
		"appsrc",//14
		"updateversioncode",//15
		"updateversionname",//16
		"lastmodifytime",//17
		"apptype",//18
		"location",//19
		"percent_update",//20
		"update_apk_size",//21
		"update_ignored_versioncode",//22
		"package_size",//23
		"whats_new",//24
		"update_time",//25
		"background_update",//26
		"background_update_failure_versioncode",//27
		"download_times"//28
		};
	
	/**
	 * Queries the apps-status table with PROJECTION. selection takes no arguments, so any values
	 * must be written into it. Returns null on exception, and the caller owns the returned cursor
	 * and must close it.
	 */
	public static Cursor queryApps(Context context, String selection, String sortOrder) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), PROJECTION, selection, null, sortOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * Updates the in-memory map first, then every row for the package. Setting 200 also clears
	 * background_update.
	 */
	public static void setAppStatus(Context context, String packageName, int status) {
		AppsStatusProvider.statusMap.put(packageName, status);
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("status", Integer.valueOf(status));
		if (200 == status) {
			contentvalues.put("background_update", Integer.valueOf(0));
		}
		context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, "package=?", new String[] {packageName});
		
	}
	
	/**
	 * Merges the installed version into the caller's ContentValues, which this method adds to, and
	 * writes them to the package's row. The app's own package is skipped entirely; every other
	 * package is marked 600 in the map before the lookup.
	 */
	public static void refreshAppVersion(Context context, ContentValues contentvalues, String packageName) {
		if (context.getPackageName().equals(packageName)) {
			return;
		} else {
			AppsStatusProvider.statusMap.put(packageName, 600);	
		}
		Cursor cursor = context.getContentResolver().query(
				AppsStatusProvider.getContentUri(context), new String[] {
						"updateversionname",
						"updateversioncode"}, 
						"package =?",
				new String[] {packageName},
				null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
	                // Column 1 is updateversioncode. Example: a stored 42 against an installed 40
	                // marks the app 500 in both map and row, while a stored 40 or less clears both
	                // update columns instead.
	                int latestVersionCode = cursor.getInt(1);
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
					contentvalues.put("version", packageInfo.versionName);
					contentvalues.put("versioncode", Integer.valueOf(packageInfo.versionCode));
					if (latestVersionCode > packageInfo.versionCode) {
						AppsStatusProvider.statusMap.put(packageName, 500);
						contentvalues.put("status", Integer.valueOf(500));
					} else {
						//reset to no updated app
						contentvalues.put("updateversioncode", "");
						contentvalues.put("updateversionname", "");
					}
					contentvalues.put("lastmodifytime", Long.valueOf(System.currentTimeMillis()));
					context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, "package=?", new String[] {packageName});
				} else {
					// No row yet, or a null cursor below, means the package is added from
					// PackageManager data.
					insertAppFromPackage(context, packageName);
				}
			} catch(Exception e) {
				// A failure such as the package not being installed is printed and no update is
				// written; the cursor is still closed.
				System.out.println(e.getMessage());
			} finally {
				cursor.close();
			}
		} else {
			insertAppFromPackage(context, packageName);
		}
	}
	
	/**
	 * Builds a full row from PackageManager data: status 600, appsrc 2, and apptype 0 for a system
	 * app (bit 0x1, ApplicationInfo.FLAG_SYSTEM) or 1 otherwise. A missing package only prints the
	 * exception and inserts nothing.
	 */
	private static void insertAppFromPackage(Context context, String packageName) {
		try {
			ContentValues values = new ContentValues();
			PackageManager packageManager = context.getPackageManager();
			// The flag value 1 is PackageManager.GET_ACTIVITIES.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 1);
	        values.put("appname", packageInfo.applicationInfo.loadLabel(packageManager).toString());
	        values.put("package", packageName);
	        values.put("version", packageInfo.versionName);
	        values.put("versioncode", Integer.valueOf(packageInfo.versionCode));
	        values.put("status", Integer.valueOf(600));
	        values.put("appsrc", Integer.valueOf(2));
	        values.put("lastmodifytime", Long.valueOf(System.currentTimeMillis()));
	        values.put("apptype", Integer.valueOf((packageInfo.applicationInfo.flags & 0x1) > 0 ? 0 : 1));
	        values.put("location", Integer.valueOf(AppUtils.getInstallLocation(context, packageInfo)));
	        values.put("package_size", AppUtils.getPackageSize(packageInfo));
	        insertAppIfAbsent(context, values, packageName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}catch (VerifyError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Check-then-insert, synchronized on the class so two callers in this process cannot both see
	 * zero rows and insert twice. With a null cursor nothing is inserted.
	 */
	private static synchronized void insertAppIfAbsent(Context context, ContentValues contentvalues, String packageName) {
		Cursor cursor = context.getContentResolver().query(
				AppsStatusProvider.getContentUri(context), 
				new String[] {"_id"}, 
				"package =?",
				new String[] {packageName},
				null);
		if (cursor != null) {
			if (cursor.getCount() == 0) {
				context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), contentvalues);
			}
			cursor.close();
		}
	}
	
	/**
	 * Downloads an arbitrary URL with no status lookup and no currentPackage guard. The raw
	 * downloadUrl is enqueued and only the stored record gets the encoded form. The record has no
	 * package, so the package-keyed methods here never match it.
	 */
	public static long downloadFromUrl(Context context, String downloadUrl, String appName, boolean needNotification) {
	    long downloadingID = -1;
        String mimeType = "application/vnd.android.package-archive";
        downloadingID = enqueueDownload(context, appName, downloadUrl, needNotification, mimeType, null, false);
        if (downloadingID > 0) {
        	String url = downloadUrl;
            if (!AppUtils.isUrlEncoded(downloadUrl)) {
            	url = Uri.encode(downloadUrl, "%");
            }
        	insertDownloadRecord(context, appName, null, url, null, null, 0, downloadingID);
        } else {
        	showToast(context, "Download failed");
        }
		return downloadingID;
	}
	
	/**
	 * Works only when context is an Activity. Any other context makes the cast throw, which is
	 * caught, so no message shows. The toast is posted to the UI thread, so callers may be on any
	 * thread.
	 */
	private static void showToast(final Context context, final String message) {
		try {
			((Activity)context).runOnUiThread(new ToastRunnable(context, message));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets download_history to 0 only when a row for the package exists; the queried columns are
	 * not read. A null packageName does nothing.
	 */
	public static void clearDownloadHistory(String packageName, Context context) {
		if (packageName != null) {
			String selection = "package=?";
			String[] selectionArgs = new String[] {packageName};
			Cursor cursor = context.getContentResolver().query(
					AppsStatusProvider.getContentUri(context), 
					new String[] {"bds", "package"},
					selection,
					selectionArgs,
					null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						ContentValues contentvalues = new ContentValues();
						contentvalues.put("download_history", Integer.valueOf(0));
						context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, selection, selectionArgs);
					}
				} finally {
					cursor.close();
				}
			}
		}		
	}	
	
	/**
	 * Settles the app row whose download id is id, then deletes the matching download-manager row.
	 * Negative ids are ignored.
	 */
	public static void handleDownloadRecord(Context context, long id) {
		if (id < 0) return;
		String key = "appdownloadingid='" +id+"'";
		Cursor cursor = context.getContentResolver().query(
				AppsStatusProvider.getContentUri(context), 
				new String[] {"bds", "package", "status", "background_update"},
				key,
				null, //selectionArgs
				null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					ContentValues contentvalues;
					int bds = cursor.getInt(0);
					String packageName = cursor.getString(1);
					int originalStatus = cursor.getInt(2);
					cursor.getInt(3);
					// bds 500 or 700 marks an update enqueued from that status, so the row goes
					// back to it with the id set to -1. Example: an update enqueued from 500
					// finishes and the row shows 500 again.
					if (bds == 500 || bds == 700) {
						//reset the downloading id
						contentvalues = new ContentValues();
						contentvalues.put("appdownloadingid", Integer.valueOf(-1));
						contentvalues.put("status", Integer.valueOf(bds));
						contentvalues.put("background_update", Integer.valueOf(0));
						context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, key, null);
						if (packageName != null) {
							AppsStatusProvider.statusMap.put(packageName, bds);
						}
					} else if (originalStatus == 200) {//check the status is 200, set 700 if it is
						contentvalues = new ContentValues();
						contentvalues.put("appdownloadingid", Integer.valueOf(-1));
						contentvalues.put("status", Integer.valueOf(700));
						contentvalues.put("background_update", Integer.valueOf(0));
						context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, key, null);
						if (packageName != null) {
							AppsStatusProvider.statusMap.put(packageName, 700);
						}
					} else {
						// Any other row, such as a first download with bds 0 and status 100, is
						// removed from the table and the map.
						context.getContentResolver().delete(AppsStatusProvider.getContentUri(context),key, null);
						if (packageName != null) {
							AppsStatusProvider.statusMap.remove(packageName);
						}
					}
					// Runs only when a matching app row was found; otherwise the download row
					// stays.
					context.getContentResolver().delete(DownloadProvider.getContentUri(context),"_id='" +id+"'", null);
				}
			} finally {
				cursor.close();
			}
		}
	}
	
	/**
	 * Same settling as handleDownloadRecord, but for every row of the package. Each update or
	 * delete uses the package key, so it hits all of the package's rows at once, while the
	 * download row removed is the one whose id the current row holds.
	 */
	public static void handlePackageDownloads(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) return;
		String key = "package=?";
		String[] keyArgs = new String[] {packageName};
		Cursor cursor = context.getContentResolver().query(
				AppsStatusProvider.getContentUri(context), 
				new String[] {"bds", "appdownloadingid", "status"},
				key,
				keyArgs,
				null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ContentValues contentvalues;
					int bds = cursor.getInt(0);
					int downloadingID = cursor.getInt(1);
					int originalStatus = cursor.getInt(2);

					if (bds == 500 || bds == 700) {
						//reset the downloading id
						contentvalues = new ContentValues();
						contentvalues.put("appdownloadingid", Integer.valueOf(-1));
						contentvalues.put("status", Integer.valueOf(bds));
						contentvalues.put("background_update", Integer.valueOf(0));
						context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, key, keyArgs);
						if (packageName != null) {
							AppsStatusProvider.statusMap.put(packageName, bds);
						}
					} else if (originalStatus == 200) {//check the status is 200, set 700 if it is
						contentvalues = new ContentValues();
						contentvalues.put("appdownloadingid", Integer.valueOf(-1));
						contentvalues.put("status", Integer.valueOf(700));
						contentvalues.put("background_update", Integer.valueOf(0));
						context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, key, keyArgs);
						if (packageName != null) {
							AppsStatusProvider.statusMap.put(packageName, 700);
						}
					} else {
						context.getContentResolver().delete(AppsStatusProvider.getContentUri(context),key, keyArgs);
						if (packageName != null) {
							AppsStatusProvider.statusMap.remove(packageName);
						}
					}
					context.getContentResolver().delete(DownloadProvider.getContentUri(context),"_id='" +downloadingID+"'", null);
				}
			} finally {
				cursor.close();
			}
		}
	}
	
	/**
	 * Marks the app row 800 and the download row control 1 with status 193; canStartDownload skips
	 * status 193 when counting active downloads. Non-positive ids are ignored. Unlike
	 * abortPackageDownloads, this does not change the map.
	 */
	public static void abortDownload(Context context, int downloadingID) {
		if (downloadingID <= 0) return;
		String key = "appdownloadingid='" +downloadingID+"'";
		try {
			ContentValues contentvalues;
			contentvalues = new ContentValues();
			contentvalues.put("status", Integer.valueOf(800));
			context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, key, null);
			
			contentvalues = new ContentValues();
			contentvalues.put("control", Integer.valueOf(1));
			contentvalues.put("status", Integer.valueOf(193));
			context.getContentResolver().update(DownloadProvider.getContentUri(context), contentvalues, "_id='" +downloadingID+"'", null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For each row of the package, stores 800 in the map and in every package row, and sets
	 * control 1 with status 193 on that row's download.
	 */
	public static void abortPackageDownloads(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) return;
		String key = "package=?";
		String[] keyArgs = new String[] {packageName};
		Cursor cursor = context.getContentResolver().query(
				AppsStatusProvider.getContentUri(context), 
				new String[] {"bds", "appdownloadingid"},
				key,
				keyArgs,
				null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					cursor.getInt(0);
					int downloadingID = cursor.getInt(1);

					AppsStatusProvider.statusMap.put(packageName, 800);
					ContentValues contentvalues = new ContentValues();
					contentvalues.put("status", Integer.valueOf(800));
					context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, key, keyArgs);
					
					contentvalues = new ContentValues();
					contentvalues.put("control", Integer.valueOf(1));
					contentvalues.put("status", Integer.valueOf(193));
					context.getContentResolver().update(DownloadProvider.getContentUri(context), contentvalues, "_id='" +downloadingID+"'", null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
	}
	
	/**
	 * Walks all downloads in ascending id order, counting those that occupy a slot: not completed,
	 * not status 193, and not an allowed_network_types 2 download while on a mobile network.
	 * Returns true if downloadingID is reached while fewer than setting_download_max_num (default
	 * 3) are counted.
	 */
	private static boolean canStartDownload(Context context, int downloadingID) {
		try {
			Cursor cursor = context.getContentResolver().query(DownloadProvider.getAllDownloadsUri(context), null,
					null, null, "_id ASC ");
			if (cursor != null) {
				try {
				int statusIndex = cursor.getColumnIndex("status");
				int idIndex = cursor.getColumnIndex("_id");
				int nettypeIndex = cursor.getColumnIndex("allowed_network_types");
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				int maxConcurrentNum = prefs.getInt("setting_download_max_num", 3);
				int currentNum = 0;
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					int status = cursor.getInt(statusIndex);
					long id = cursor.getLong(idIndex);
					int mimeType = cursor.getInt(nettypeIndex);
					boolean pause3GDownload = AppUtils.isMobileNetwork(context) && mimeType == 2;
					
					// With a limit of 3 and active ids 5, 6 and 7, id 6 is reached with one
					// counted and may start. Id 9 is never reached, because the count hits 3 at id
					// 7.
					if (currentNum < maxConcurrentNum && id == downloadingID) {
						return true;
					}
					
					if (!DownloadStatus.isCompleted(status) && status != 193 && pause3GDownload == false) {
						currentNum++;
						if (currentNum >= maxConcurrentNum) {
							return false;
						}
					}
					cursor.moveToNext();
				}
				// The id was not found and slots remain after every row, so starting is allowed.
				return true;
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			//in case of exception, still start the downloading
			e.printStackTrace();
			return true;
		}
		// Reached only when the cursor is null.
		return false;
	}
	
	public static void resumeDownload(Context context, int downloadingID) {
		// With no network, a toast is shown and nothing is changed; this runs before the id check.
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.toast_no_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if (downloadingID <= 0) return;
		try {
			String key = "appdownloadingid='" +downloadingID+"'";
			Cursor cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), 
					new String[] {"background_update"}, key, null, null);
			if (cursor != null) {
				try {
			if (cursor.moveToFirst()) {
				int bdFlag = cursor.getInt(0);
				
				ContentValues contentvalues = new ContentValues();
				// resume background update directly
				if (bdFlag == 1 || canStartDownload(context, downloadingID)) {
					ContentValues appValues = new ContentValues();
					appValues.put("status", Integer.valueOf(100));
					context.getContentResolver().update(AppsStatusProvider.getContentUri(context), appValues, key, null);
					
					contentvalues.put("control", Integer.valueOf(0));
					contentvalues.put("status", Integer.valueOf(192));
					// On a mobile network, the download row gets allowed_network_types 3 so it can
					// run there.
					if(AppUtils.isMobileNetwork(context))
						contentvalues.put("allowed_network_types", Integer.valueOf(3));
				} else {
					// No free slot: the app row gets status 190 and the download row gets control
					// 2 with status 191. Unlike resumePackageDownloads, the map is not updated
					// here.
					ContentValues appValues = new ContentValues();
					appValues.put("status", Integer.valueOf(190));
					context.getContentResolver().update(AppsStatusProvider.getContentUri(context), appValues, key, null);
					contentvalues.put("control", Integer.valueOf(2));
					contentvalues.put("status", Integer.valueOf(191));
				}
				context.getContentResolver().update(DownloadProvider.getContentUri(context), contentvalues, "_id='" +downloadingID+"'", null);
			}
				} finally {
					cursor.close();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Per-row version of resumeDownload for a package that also mirrors 100 or 190 into the map.
	 * Each app-row update uses the package key, so the last row processed decides the package's
	 * final status.
	 */
	public static void resumePackageDownloads(Context context, String packageName) {
		if (!AppUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.toast_no_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if (packageName == null || packageName.length() == 0) return;
		try {
			String key = "package=?";
			String[] keyArgs = new String[] {packageName};
			Cursor cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), 
					new String[] {"bds", "appdownloadingid", "background_update"},
					key,
					keyArgs,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int downloadingID = cursor.getInt(1);
					int bgUpdate = cursor.getInt(2);
					boolean canStartDownload;
					if (bgUpdate == 1) {
						canStartDownload = true;
					} else {
						canStartDownload = canStartDownload(context, downloadingID);
					}
					ContentValues contentvalues = new ContentValues();
					if (canStartDownload) {
						AppsStatusProvider.statusMap.put(packageName, 100);
						ContentValues appValues = new ContentValues();
						appValues.put("status", Integer.valueOf(100));
						context.getContentResolver().update(AppsStatusProvider.getContentUri(context), appValues, key, keyArgs);

						contentvalues.put("control", Integer.valueOf(0));
						contentvalues.put("status", Integer.valueOf(192));
						if(AppUtils.isMobileNetwork(context))
							contentvalues.put("allowed_network_types", Integer.valueOf(3));
					} else {
						AppsStatusProvider.statusMap.put(packageName, 190);
						ContentValues appValues = new ContentValues();
						appValues.put("status", Integer.valueOf(190));
						context.getContentResolver().update(AppsStatusProvider.getContentUri(context), appValues, key, keyArgs);

						contentvalues.put("control", Integer.valueOf(2));
						contentvalues.put("status", Integer.valueOf(191));
					}
					context.getContentResolver().update(DownloadProvider.getContentUri(context), contentvalues, "_id='" +downloadingID+"'", null);
				}
				// The cursor is closed only after the loop completes normally.
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For each package row, resets its download to zero bytes, an unknown total (-1), no data
	 * file, status 192 and control 0. It then mirrors status 100 in the app rows and the map and
	 * logs an app_download event.
	 */
	public static void restartDownload(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) return;
		String key = "package=?";
		String[] keyArgs = new String[] {packageName};
		Cursor cursor = context.getContentResolver().query(
				AppsStatusProvider.getContentUri(context), 
				new String[] {"bds", "appdownloadingid"},
				key,
				keyArgs,
				null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					int bds = cursor.getInt(0);
					int downloadingID = cursor.getInt(1);
					
					ContentValues contentvalues = new ContentValues();
					contentvalues.put("current_bytes", Integer.valueOf(0));
					contentvalues.put("total_bytes", Integer.valueOf(-1));
					contentvalues.putNull("_data");
					contentvalues.put("status", Integer.valueOf(192));
					contentvalues.put("control", Integer.valueOf(0));
					contentvalues.put("visibility", Integer.valueOf(1));
					context.getContentResolver().update(DownloadProvider.getContentUri(context), contentvalues, "_id='" +downloadingID+"'", null);

					AppsStatusProvider.statusMap.put(packageName, 100);
					contentvalues = new ContentValues();
					contentvalues.put("status", Integer.valueOf(100));
					contentvalues.put("current_bytes", Integer.valueOf(0));
					contentvalues.put("total_bytes", Integer.valueOf(-1));
					context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, key, keyArgs);

					Map<String, String> map = new HashMap<String, String>();
					// flag is "0" when bds is 500 and "1" otherwise. nt maps
					// AppUtils.getNetworkType 1 to "0", 2 to "1", and anything else to "3".
					map.put("flag", bds == 500 ? "0" : "1");
					map.put("pkg", packageName);
					String net_type = "3";
					switch(AppUtils.getNetworkType(context)){
						case 1: net_type = "0";break;
						case 2: net_type = "1";break;
						default:net_type = "3";
					}
					map.put("nt", net_type);
					EventLogClient.getInstance(context).getLogger().log("app_download", map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
	}
	
	/**
	 * For an existing package row, drops the package from the map and stores status 700 with a
	 * fresh lastmodifytime. The null projection reads every column only to test that a row exists.
	 */
	public static void completeUpdate(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) return;
		String key = "package=?";
		String[] keyArgs = new String[] {packageName};
		Cursor cursor = context.getContentResolver().query(
				AppsStatusProvider.getContentUri(context), 
				null,
				key,
				keyArgs,
				null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					AppsStatusProvider.statusMap.remove(packageName);

					ContentValues contentvalues = new ContentValues();
					contentvalues.put("status", Integer.valueOf(700));
					contentvalues.put("lastmodifytime", Long.valueOf(System.currentTimeMillis()));
					context.getContentResolver().update(AppsStatusProvider.getContentUri(context), contentvalues, key, keyArgs);
				}
			} finally {
				cursor.close();
			}
		}
		
	}

	/**
	 * Whether allow mobile network to download
	 */
	public static boolean isMobileNetworkAllowed(Context context) {
		SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when the preference was never set.
		return prefs.getBoolean("download_setting_mobile_network_allow", true);
	}

	/**
	 * Applies control value 3 to all downloads through the shared DownloadManager instance;
	 * resumeAllDownloads applies 2 the same way.
	 */
	public static void pauseAllDownloads(Context context) {
		DownloadManager downloadManager = DownloadManager.getInstance(context, context.getContentResolver(), context.getPackageName());
		downloadManager.controlAll(3);
	}	

	public static void resumeAllDownloads(Context context) {
		DownloadManager downloadManager = DownloadManager.getInstance(context, context.getContentResolver(), context.getPackageName());
		downloadManager.controlAll(2);
	}
}
