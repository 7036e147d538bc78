/*
 * Dispatches the actions sent by the client's notifications and by the download code. Each action
 * string is matched ignoring case and leads to some mix of four things: analytics events,
 * cancelling a notification by id, clearing a "notification is showing" flag in the BELDAVIA
 * preferences, and starting an activity, another app, a share sheet or the package installer.
 * Three helpers reset the preference flags with commit(). startActivityWithExtras and openApkFile
 * start activities from the receiver's context with FLAG_ACTIVITY_NEW_TASK and drop any exception.
 */
package com.talrivio.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talrivio.android.activity.MyAppsApkManagerActivity;
import com.talrivio.android.activity.MyAppsDownloadActivity;
import com.talrivio.android.activity.MyAppsUpdateActivity;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.service.SyncService;

import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public class CommonNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is read without a null check. A null or empty action, or one matching no
        // branch below, does nothing.
        String action = intent.getAction();
        if (action != null && action.length() != 0) {
            // The manager may be null. Branches that cancel a notification check it first, and in
            // the update-all and not-installed install branches the flag is then cleared only when
            // the manager exists.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Every DELETE action only resets its flag, so that notification counts as no longer
            // showing.
            if (action.equalsIgnoreCase("me.beldavia.android.UPDATES_NOTIFICATION_DELETE")) {
                clearAppUpdateFlag(context);
            } else if (action.equalsIgnoreCase("me.beldavia.android.UPDATES_NOTIFICATION_OPEN")) {
                Analytics.trackEvent(context, "Notification", "appUpdate", "appupdate", 1L);
                startActivityWithExtras(context, MyAppsUpdateActivity.class.getName(), null);
                clearAppUpdateFlag(context);
                // The extra "2Day" event is logged only when SyncService reports that the first
                // launch was yesterday.
                if (SyncService.isFirstLaunchYesterday(context)) {
                    Analytics.trackEvent(context, "Notification", "2Day", "appUpdate", 1L);
                }
            } else if (action.equalsIgnoreCase("me.beldavia.android.UPDATES_NOTIFICATION_UPDATE_ALL")) {
                Analytics.trackEvent(context, "Notification", "appUpdate", "updateAll", 1L);
                if (notificationManager != null) {
                    // Notification id -99999 is cancelled before the downloads are queued.
                    notificationManager.cancel(-99999);
                    clearAppUpdateFlag(context);
                }
                ContentResolver cr = context.getContentResolver();
                Uri uri = AppsStatusProvider.getContentUri(context);
                // The query selects rows with status '500' and no ignored version code ('0' or
                // NULL). Rows are sorted by apptype, then percent_update, both descending, and
                // downloadApp is called in that order.
                Cursor cursor = cr.query(uri, AppDownloadHelper.PROJECTION,
                        "status='500' AND (update_ignored_versioncode = '0' OR update_ignored_versioncode IS NULL )", null,
                        "apptype DESC, percent_update DESC");
                // A null or empty cursor skips the loop. The status bar still collapses and the
                // toast still shows.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // Columns are read by position in AppDownloadHelper.PROJECTION. Reordering
                        // that projection changes which values are passed here.
                        AppDownloadHelper.downloadApp(context, cursor.getString(1), cursor.getString(6), cursor.getString(12), cursor.getString(8), cursor.getString(16), 
                                cursor.getInt(15), cursor.getString(13), 1, false, 0, false);
                        cursor.moveToNext();
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                AppUtils.collapseStatusBar(context);
                Toast.makeText(context, R.string.notification_update_all_toast, Toast.LENGTH_SHORT).show();
            } else if (action.equalsIgnoreCase("me.beldavia.android.NOT_INSTALL_NOTIFICATION_DELETE")) {
                clearNotInstalledFlag(context);
            } else if (action.equalsIgnoreCase("me.beldavia.android.NOT_INSTALL_NOTIFICATION_OPEN")) {
                clearNotInstalledFlag(context);
                Analytics.trackEvent(context, "Notification", "notInstalled", "entireRow", 1L);
                startActivityWithExtras(context, MyAppsDownloadActivity.class.getName(), null);
            } else if (action.equalsIgnoreCase("me.beldavia.android.NOT_INSTALL_NOTIFICATION_INSTALL")) {
                Analytics.trackEvent(context, "Notification", "notInstalled", "checkIt", 1L);
                if (notificationManager != null) {
                    notificationManager.cancel(-333333);
                    clearNotInstalledFlag(context);
                }
                startActivityWithExtras(context, MyAppsDownloadActivity.class.getName(), null);
            } else if (action.equalsIgnoreCase("me.beldavia.android.SELF_UPDATE_NOTIFICATION_OPEN")) {
                Analytics.trackEvent(context, "Notification", "1mobileUpgrade", "entireRow", 1L);
                // The FILE_URI extra is parsed as a URI. A null or empty value opens nothing.
                openApkFile(context, intent.getStringExtra("FILE_URI"));
            } else if (action.equalsIgnoreCase("me.beldavia.android.SELF_UPDATE_NOTIFICATION_UPGRADE")) {
                Analytics.trackEvent(context, "Notification", "1mobileUpgrade", "upgrade", 1L);
                if (notificationManager != null) {
                    notificationManager.cancel(-444444);
                }
                openApkFile(context, intent.getStringExtra("FILE_URI"));
                AppUtils.collapseStatusBar(context);
            } else if (action.equalsIgnoreCase("me.beldavia.android.INSTALLED_NOTIFICATION_OPEN")) {
                Analytics.trackEvent(context, "Notification", "installCompleted", "entireRow", 1L);
                try {
                    // A null data URI, a missing APP_PKG or a failed start throws, and the empty
                    // catch swallows it silently.
                    String appPkg = intent.getData().getQueryParameter("APP_PKG");
                    Intent installedApp = context.getPackageManager().getLaunchIntentForPackage(appPkg);
                    context.startActivity(installedApp);
                } catch (Exception e) {
                }
            } else if (action.equalsIgnoreCase("me.beldavia.android.INSTALLED_NOTIFICATION_LAUNCH")) {
                Analytics.trackEvent(context, "Notification", "installCompleted", "launch", 1L);
                // parseInt runs outside any try. A missing or non-numeric APP_NOTIFICATION_ID, or
                // a null data URI, throws out of onReceive before anything is cancelled or
                // launched.
                int notificationId = Integer.parseInt(intent.getData().getQueryParameter("APP_NOTIFICATION_ID"));
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
                String appPkg = intent.getData().getQueryParameter("APP_PKG");
                if (appPkg != null && appPkg.length() > 0) {
                    try {
                        Intent installedApp = context.getPackageManager().getLaunchIntentForPackage(appPkg);
                        // getLaunchIntentForPackage returns null for a package with no launchable
                        // activity. addFlags then throws, and the catch swallows it.
                        installedApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(installedApp);
                        AppUtils.collapseStatusBar(context);
                    } catch (Exception e) {
                    }
                }
            } else if (action.equalsIgnoreCase("me.beldavia.android.INSTALLED_NOTIFICATION_SHARE")) {
                Analytics.trackEvent(context, "Notification", "installCompleted", "share", 1L);
                int notificationId = Integer.parseInt(intent.getData().getQueryParameter("APP_NOTIFICATION_ID"));
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
                Uri uri = intent.getData();
                String appPKG = uri.getQueryParameter("APP_PKG");
                String appName = uri.getQueryParameter("APP_NAME");
                // Both the app name and the package must be non-empty, or no share intent is
                // built. The notification has already been cancelled by this point.
                if (appName != null && appPKG != null && appName.length() > 0 && appPKG.length() > 0) {
                    try {
                        Intent installedApp = AppUtils.createShareIntent(context, appName, appPKG);
                        installedApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(installedApp);
                        AppUtils.collapseStatusBar(context);
                    } catch (Exception e) {
                    }
                }
            } else if (action.equalsIgnoreCase("me.beldavia.android.NOT_DOWNLOADED_NOTIFICATION_OPEN")) {
                Analytics.trackEvent(context, "Notification", "notDownloaded", "entireRow", 1L);
                startActivityWithExtras(context, MyAppsDownloadActivity.class.getName(), null);
            } else if (action.equalsIgnoreCase("me.beldavia.android.NOT_DOWNLOADED_NOTIFICATION_CHECKIT")) {
                Analytics.trackEvent(context, "Notification", "notDownloaded", "checkIt", 1L);
                if (notificationManager != null) {
                    notificationManager.cancel(-111111);
                }
                startActivityWithExtras(context, MyAppsDownloadActivity.class.getName(), null);
            } else if (action.equalsIgnoreCase("android.intent.action.DOWNLOAD_COMPLETED")) {
                // the client's own update, downloaded by AppConfigManager
                context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE).edit()
                        .putString("NEW_VERSION_INSTALL_PATH", intent.getStringExtra("FILE")).commit();
            } else if (action.equalsIgnoreCase("android.intent.action.DOWNLOAD_ERROR")) {
                // A download error only logs an analytics event and a debug line. No flag or
                // notification changes.
                Analytics.trackEvent(context, "my_apps_downloading", "click_button", "report", 1L);
                Log.d("CommonNotificationReceiver", "================== Download Error Broadcast =================");
            } else if (action.equalsIgnoreCase("me.beldavia.android.OLD_VERSION_INSTALLED_NOTIFICATION_OPEN")) {
                // A null PACKAGE extra is passed on as is. TYPE 0 marks this old-version case; the
                // common-app branches below send TYPE 1.
                String packageName = intent.getStringExtra("PACKAGE");
                Bundle params = new Bundle();
                params.putString("PACKAGE", packageName);
                params.putInt("TYPE", 0);
                startActivityWithExtras(context, MyAppsUpdateActivity.class.getName(), params);
                clearOldVersionFlag(context);
                Analytics.trackEvent(context, "Notification", "appUpdate", "new_install", 1L);
            } else if (action.equalsIgnoreCase("me.beldavia.android.OLD_VERSION_INSTALLED_NOTIFICATION_DELETE")) {
                clearOldVersionFlag(context);
            } else if (action.equalsIgnoreCase("me.beldavia.android.COMMON_APP_NOTIFICATION_OPEN")) {
                String packageName = intent.getStringExtra("PACKAGE");
                Bundle params = new Bundle();
                params.putString("PACKAGE", packageName);
                // This branch matches the old-version one except that it sends TYPE 1 and clears
                // the app-update flag.
                params.putInt("TYPE", 1);
                startActivityWithExtras(context, MyAppsUpdateActivity.class.getName(), params);
                clearAppUpdateFlag(context);
                Analytics.trackEvent(context, "Notification", "appUpdate", "common", 1L);
                if (SyncService.isFirstLaunchYesterday(context)) {
                    Analytics.trackEvent(context, "Notification", "2Day", "appUpdate_common", 1L);
                }
            } else if (action.equalsIgnoreCase("me.beldavia.android.COMMON_APP_NOTIFICATION_DELETE")) {
                clearAppUpdateFlag(context);
            } else if (action.equalsIgnoreCase("me.beldavia.android.COMMON_APP_BACKGROUND_UPDATE_NOTIFICATION_OPEN")) {
                // This branch matches COMMON_APP_NOTIFICATION_OPEN except for its analytics label.
                String packageName = intent.getStringExtra("PACKAGE");
                Bundle params = new Bundle();
                params.putString("PACKAGE", packageName);
                params.putInt("TYPE", 1);
                startActivityWithExtras(context, MyAppsUpdateActivity.class.getName(), params);
                clearAppUpdateFlag(context);
                Analytics.trackEvent(context, "Notification", "appUpdate", "common_no_data_usage", 1L);
                if (SyncService.isFirstLaunchYesterday(context)) {
                    Analytics.trackEvent(context, "Notification", "2Day", "appUpdate_common", 1L);
                }
            } else if (action.equalsIgnoreCase("me.beldavia.android.APK_CLEAN_NOTIFICATION_OPEN")) {
                startActivityWithExtras(context, MyAppsApkManagerActivity.class.getName(), null);
                Analytics.trackEvent(context, "Notification", "2Day", "apkManger", 1L);
            }
        }
    }

    /**
     * Each flag helper writes false to one boolean and uses commit(), not apply(), so the value is
     * on disk before onReceive returns.
     */
    private static void clearOldVersionFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("OLD_VERSION_INSTALLED_NOTIFICATION_IS_SHOWING", false);
        editor.commit();
    }

    private static void clearAppUpdateFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("APP_UPDATE_NOTIFICATION_IS_SHOWING", false);
        editor.commit();
    }

    private static void clearNotInstalledFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("APP_NOT_INSTALLED_NOTIFICATION_IS_SHOWING", false);
        editor.commit();
    }

    /**
     * The class name is resolved in the context's package. FLAG_ACTIVITY_NEW_TASK is needed
     * because a receiver's context is not an activity. If the start fails, the status bar is not
     * collapsed.
     */
    private static void startActivityWithExtras(Context context, String activity, Bundle data) {
        try {
            Intent intent = new Intent();
            intent.setClassName(context, activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (data != null)
                intent.putExtras(data);
            context.startActivity(intent);
            AppUtils.collapseStatusBar(context);
        } catch (Exception e) {
        }
    }

    /**
     * Sends ACTION_VIEW with the package-archive MIME type so the system installer opens the file.
     * A plain path parses to a URI with no scheme.
     */
    private static void openApkFile(Context context, String path) {
        try {
            if (path != null && path.length() > 0) {
                Uri uri = Uri.parse(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
