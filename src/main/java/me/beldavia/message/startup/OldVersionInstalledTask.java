/*
 * Sends the installed package's stored record as JSON to MyAppsApi.uploadMyApps and acts on the
 * first app returned. For that app it posts a notification and writes update details to the
 * app-status provider with status 500. It then records that status in
 * AppsStatusProvider.statusMap. The network call runs on the calling thread before anything is
 * shown or written.
 */
package me.beldavia.message.startup;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.CommonNotificationReceiver;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.List;

import me.beldavia.api.MyAppsApi;
import me.beldavia.bean.AppInfo;
import me.beldavia.lib.bsdiff.BSDiff;
import me.beldavia.message.MessageTask;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OldVersionInstalledTask extends MessageTask {
	
	public static String ACTION_INSTALLED = "me.beldavia.android.INSTALLED_NOTIFICATION";

	private Context context;
	private String packageName;
	
	public OldVersionInstalledTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
	}
	
	@Override
	public final void execute() {
		
		if(!AppUtils.isOldVersionCheckEnabled(this.context)) {
			return;
		}
		
		String[] keys = AppUtils.getNotificationPrefKeys(this.context);
		// Besides isOldVersionCheckEnabled, the switch at keys[5] must be on; it defaults to true.
		boolean showInstallNotification = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(keys[5], true);
		if (!showInstallNotification) {
			return;
		}
		if (packageName == null) {
			Log.e("OldVersionInstalledTask", "return for a null packageName");
			return;
		}
		
		JSONArray versionJsonArray = buildVersionJson();
		
		// Without a stored GUID the string "0" is sent.
		String guid = this.context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE)
				.getString("GUID", "0");
		
		List<AppInfo> list = MyAppsApi.uploadMyApps(this.context, guid, 1, versionJsonArray);
		// A null or empty response ends the task with nothing shown or written; only list.get(0)
		// is used from here on.
		if(list == null || list.size() <= 0) {
			return;
		}
		
		AppInfo appInfo = list.get(0);
		if(appInfo != null){
			String name = appInfo.appName;
			
			Context ctx = this.context;
			String pkg = packageName;
			// The notification needs a non-blank package name, but the status write below runs
			// either way.
			if (ctx != null && pkg != null && pkg.trim().length() != 0) {
				// get icon
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.resume();
				Bitmap iconBmp = imageLoader.loadImageSync("pkg://" + pkg);

				// build notification item
				String content = ctx.getString(R.string.old_version_install_notification_content);
				NotificationCompat.Builder nb = new NotificationCompat.Builder(ctx);
				nb.setContentTitle(name).setContentText(content);
				nb.setSmallIcon(R.drawable.icon).setLargeIcon(iconBmp);
				nb.setAutoCancel(true).setPriority(Integer.MAX_VALUE);

				Intent intent = null;
				PendingIntent pendingIntent = null;

				// set the general intent
				intent = new Intent("me.beldavia.android.OLD_VERSION_INSTALLED_NOTIFICATION_OPEN");
				intent.setClassName(ctx.getPackageName(), CommonNotificationReceiver.class.getName());
				Bundle bundle = new Bundle();
				bundle.putString("PACKAGE", pkg);
				bundle.putInt("TYPE", 0);
				intent.putExtras(bundle);
				// The request code and the notification id are both -111112 and the intent has no
				// data, so a later install replaces the earlier extras and notification; only the
				// newest package stays reachable.
				pendingIntent = PendingIntent.getBroadcast(ctx, -111112, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				nb.setContentIntent(pendingIntent);

				SharedPreferences.Editor editor = ctx.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).edit();
				// The showing flag is committed before notify is called.
				editor.putBoolean("OLD_VERSION_INSTALLED_NOTIFICATION_IS_SHOWING", true);
				editor.commit();
				// show it
				NotificationManager notificationMananger = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationMananger.notify(-111112, nb.build());
				Analytics.trackEvent(ctx, "Notification/appUpdate_new_install");// analytics
			}
			ContentValues values = new ContentValues();
			values.put("appdownloadingurl", appInfo.downloadUrl);
			values.put("updateversioncode", appInfo.newVersionCode);
			values.put("updateversionname", appInfo.newVersionName);
			values.put("status", 500);
			values.put("percent_update", appInfo.updateTimes);
			values.put("update_apk_size", appInfo.apkSize);
			values.put("whats_new", appInfo.whatsNew);
			values.put("update_time", appInfo.updateTime);
			long cdnPkgLen = appInfo.apkSize;
			long deltaPkgLen = appInfo.patchSize;
			// Patch fields are stored only when BSDiff is loaded, the patch is smaller than the
			// full apk and the installed apk's md5 matches oldVersionMd5. For example, apkSize
			// 20,000,000 and patchSize 3,000,000 store a delta of 17,000,000. Otherwise all three
			// fields are reset to zero or empty.
			if (BSDiff.isLoaded && cdnPkgLen - deltaPkgLen > 0 && appInfo.oldVersionMd5.equals(AppUtils.getInstalledApkMd5(this.context, appInfo.packageName))) {
				values.put("update_patch_size", appInfo.patchSize);
				values.put("old_apk_md5", appInfo.oldVersionMd5);
				values.put("update_apk_patch_delta", cdnPkgLen - deltaPkgLen);
			} else {
				values.put("update_patch_size", 0);
				values.put("old_apk_md5", "");
				values.put("update_apk_patch_delta", 0);
			}
			// statusMap, keyed by the task's package name, decides between update and insert; the
			// entry is then set to 500, so a later run updates the row.
			if (AppsStatusProvider.statusMap.containsKey(packageName)) {
				this.context.getContentResolver().update(AppsStatusProvider.getContentUri(this.context), values,
						"package = ?", new String[] {appInfo.packageName});
			} else {
				this.context.getContentResolver().insert(AppsStatusProvider.getContentUri(this.context), values);
			}
			AppsStatusProvider.statusMap.put(appInfo.packageName, 500);
		}
	}
	
	/**
	 * Builds a one-element array from the package's first stored record, or an empty array when
	 * there is none. It reads columns 6, 11, 17 and 7, and maps status 700 to 0 and any other
	 * status to 1.
	 */
	private JSONArray buildVersionJson() {

		JSONArray array = new JSONArray();

		String where = "package='" + packageName + "'";
		Cursor c = AppDownloadHelper.queryAppRecords(context, where);
		if (c != null && c.getCount() > 0) {
			if (c.moveToFirst()) {
				String interName = c.getString(6);
				int interVersion = c.getInt(11);
				long lastChangeTime = c.getLong(17);
				int status = c.getInt(7);

				JSONObject json = new JSONObject();
				try {
					json.put("interName", interName);
					json.put("interVersion", interVersion);
					json.put("status",
							 (status == 700) ? 0 : 1);
					json.put("lastChangeTime", lastChangeTime);
					
				} catch (JSONException e) {
					// A JSONException is only logged; the partly filled object is still added.
					e.printStackTrace();
				}
				array.put(json);
			}
		}
		if (c != null) {
			c.close();
		}
		return array;
	}

}
