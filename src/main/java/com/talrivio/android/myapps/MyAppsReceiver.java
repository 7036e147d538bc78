/*
 * Receives download broadcasts and moves each tracked download through its lifecycle in the
 * app-status content provider, finding rows by the appdownloadingid column. onReceive hands every
 * intent to a DownloadIntentThread, so the queries, file checks, sleep and root shell run off the
 * main thread. A finished APK goes through readApkPackage and then handleDownloadedApk, which
 * validates the file, writes a status and calls installApk. A finished patch goes through
 * applyBsdiffPatch, which rebuilds the APK and then joins handleDownloadedApk. Statuses are
 * written both to the provider and to AppsStatusProvider.statusMap, and outcomes are logged
 * through EventLogClient.
 */
package com.talrivio.android.myapps;

import tracking.event.log.EventLogClient;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.beldavia.lib.bsdiff.BsdiffPatcher;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.UpdateUtils;

public class MyAppsReceiver extends BroadcastReceiver {

    static void openApp(Context context, Intent intent) {
        // The id is the last path segment of the data URI. A second segment ending in "true" marks
        // a notification that covers several downloads, and that case opens the multi-download
        // screen without any query.
        long id = ContentUris.parseId(intent.getData());
        if (intent.getData().getPathSegments().get(1).endsWith("true")) {
            openMultipleNotification(context);
            return;
        }
        try {
            Cursor cursor = context.getContentResolver().query(
                    AppsStatusProvider.getContentUri(context),
                    new String[] { "path", "package", "icon" },
                    "appdownloadingid ='" + id + "'", null, null);
            // When a row is found, a package name opens the single-app screen, an icon with no
            // package cancels the notification, and neither opens the multi-download screen. When
            // no row is found, the notification is cancelled.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                String sPackage = cursor.getString(1);
                String icon = cursor.getString(2);
                if (!TextUtils.isEmpty(sPackage) || !TextUtils.isEmpty(icon)) {
                    if (!TextUtils.isEmpty(sPackage)) {
                        try {
                            // The target activity class name comes from a string resource, so an
                            // unknown name only prints a stack trace and nothing opens.
                            String className = ResourceStrings.getString(context,
                                    "download_notification_click_open_single");
                            Intent i = new Intent(context, Class.forName(className));
                            i.setAction("me.beldavia.action.NOTIFICATION_CLICK_SINGLE");
                            i.putExtra("APPPKG", sPackage);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        cancelNotification(context, id);
                    }
                } else {
                    openMultipleNotification(context);
                }
            } else {
                cancelNotification(context, id);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void openAppDetail(Context context, Uri uri) {
        long id = ContentUris.parseId(uri);
        Cursor cursor = context.getContentResolver().query(
                AppsStatusProvider.getContentUri(context),
                new String[] { "path", "package" },
                "appdownloadingid ='" + id + "'", null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String path = cursor.getString(0);
            String sPackage = cursor.getString(1);
            // Only a row with a stored path is installed. user_click true makes installApk show
            // the installer even when completion notifications are turned off.
            if (path != null && path.length() != 0) {
                installApk(context, id, sPackage, path, true);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    static void handleDownloadError(Context context, Uri uri, int errorCode) {
        try {
            // Here the id is read from the second path segment of the URI, not from the last one
            // as openApp does.
            String where = "appdownloadingid='" + uri.getPathSegments().get(1) + "'";
            Cursor cursor = context.getContentResolver().query(
                    AppsStatusProvider.getContentUri(context),
                    new String[] { "bds", "package", "status", "updateversioncode", "background_update" },
                    where, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String sPackage = cursor.getString(1);
                    int updateVersionCode = cursor.getInt(3);
                    int backgroundUpdate = cursor.getInt(4);
                    ContentValues contentValues = new ContentValues();
                    String reason;
                    // Each error code maps to a status and a logged reason. 403, 408, 504 and 599
                    // give status 180 and reason "1". 412 and 492 give 220 and reason "0". Any
                    // other code, for example 404, gives 140 and uses the code itself, "404", as
                    // the reason.
                    switch (errorCode) {
                    case 403:
                    case 408:
                    case 504:
                    case 599:
                        reason = "1";
                        contentValues.put("status", 180);
                        break;
                    case 412:
                    case 492:
                        reason = "0";
                        contentValues.put("status", 220);
                        break;
                    default:
                        reason = String.valueOf(errorCode);
                        contentValues.put("status", 140);
                        break;
                    }
                    // For a background update, status 500 replaces the status chosen above, and
                    // the failed target version is recorded. For example, an updateversioncode of
                    // 42 is stored in background_update_failure_versioncode.
                    if (backgroundUpdate == 1) {
                        UpdateUtils.markBackgroundUpdateFailed(context, sPackage);
                        contentValues.put("background_update_failure_versioncode", updateVersionCode);
                        contentValues.put("status", 500);
                    }
                    // The update is addressed by the broadcast's own data URI with no where
                    // clause. The log flag "1" is the same value handleDownloadedApk uses on its
                    // failure branches.
                    context.getContentResolver().update(uri, contentValues, null, null);
                    reportDownload(context, sPackage, "1", reason);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Each broadcast gets its own thread, so two broadcasts for the same download can be
        // handled at the same time and in either order.
        new DownloadIntentThread(this, intent, context).start();
    }

    static String readApkPackage(Context context, long downloadId, String pkgPath) {
        String sPackage = "";
        try {
            Cursor c = context.getContentResolver().query(
                    AppsStatusProvider.getContentUri(context),
                    new String[] { "package", "background_update", "update_apk_size" },
                    "appdownloadingid='" + downloadId + "'", null, null);
            // With no cursor, the path is not stored either and an empty package is returned.
            if (c == null) {
                return "";
            }
            if (c.moveToFirst()) {
                sPackage = c.getString(0);
                int mBackgroundDownload = c.getInt(1);
                long updateSize = c.getLong(2);

                // For background downloads, the row's update_apk_size is added to a running total
                // in the BELDAVIA preferences. For example, a stored 5000 plus a size of 1200
                // becomes 6200.
                if (mBackgroundDownload == 1) {
                    SharedPreferences mSharedPreferences = context.getSharedPreferences("BELDAVIA",
                            0);
                    long updateTotalSize = mSharedPreferences.getLong("update_save_data", 0);
                    updateTotalSize += updateSize;
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putLong("update_save_data", updateTotalSize).commit();
                }
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("path", pkgPath);
            // The archive is parsed only when the row has no package, to fill appname, versioncode
            // and version and to return its packageName. A row that already has a package keeps
            // those columns unchanged.
            if (sPackage == null || sPackage.length() == 0) {
                PackageManager pm = context.getPackageManager();
                File file = new File(pkgPath);
                String PATH = file.getAbsolutePath();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                        PackageManager.GET_CONFIGURATIONS);

                if (packageInfo != null) {
                    // loadLabel reads the label from the archive through these two fields, which
                    // are set here to the file's absolute path.
                    if (Build.VERSION.SDK_INT >= 8) {
                        packageInfo.applicationInfo.sourceDir = PATH;
                        packageInfo.applicationInfo.publicSourceDir = PATH;
                    }
                }

                if (packageInfo != null) {
                    String mAppName = packageInfo.applicationInfo.loadLabel(pm).toString();
                    sPackage = packageInfo.packageName;
                    int mVersionCode = packageInfo.versionCode;
                    String mVersion = packageInfo.versionName;
                    contentValues.put("appname", mAppName);
                    contentValues.put("versioncode", mVersionCode);
                    contentValues.put("version", mVersion);
                }
            }
            // The path is written even if parsing fails or yields nothing, so later steps can find
            // the file by appdownloadingid.
            context.getContentResolver().update(AppsStatusProvider.getContentUri(context),
                    contentValues, "appdownloadingid='" + downloadId + "'", null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sPackage;
    }

    static void installApk(Context context, long downloadId, String pkg, String apkFile,
            boolean user_click) {
        int mDownloadSilently = 0;
        String mApkFile = apkFile;
        final SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Packages flagged for background update are never installed from here.
        if (AppUtils.getBackgroundUpdateFlag(pkg) == 1) {
            return;
        }
        try {
            // The one-second pause runs on the worker thread before any install attempt. An
            // interrupt only prints a stack trace and the method carries on.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With AUTO_INSTALL on, status 300 is recorded and pm install -r runs as root. If that
        // fails, the status goes back to 200 and the system installer may be opened instead.
        mDownloadSilently = mPreferences.getBoolean("AUTO_INSTALL", false) ? 1 : 0;
        if (mDownloadSilently == 1) {
            updateAppStatus(context, downloadId, pkg, 300);
            Map<String,String> map = new HashMap<>();
            // The path goes through quoteForShell because the whole command sits inside sh -c
            // "...".
            boolean isSilentInstallSuccess = InstallHelper.runAsRoot("sh -c \""
                    + "LD_LIBRARY_PATH=/vendor/lib:/system/lib" + " pm install -r "
                    + quoteForShell(mApkFile) + "\"");
            if (!isSilentInstallSuccess){
                updateAppStatus(context, downloadId, pkg, 200);
                map.put("flag","0");
                map.put("pkg",pkg);
                // The logged flag stays "0" when the root install failed and no installer was
                // opened, and becomes "1" once the system installer is launched.
                if (user_click || InstallHelper.isCompleteNotifyEnabled(context)) {
                    InstallHelper.installPackage(context, mApkFile);
                    map.put("flag","1");
                }
                EventLogClient.getInstance(context).getLogger().log("app_install",map);
            } else {
                InstallHelper.showToast(context,
                        ResourceStrings.getStringId(context, "install_success"));
            }
        } else {
            // Without auto-install, the installer appears only after a user click or when
            // completion notifications are on. Otherwise nothing is logged and the file is left as
            // it is.
            if (user_click || InstallHelper.isCompleteNotifyEnabled(context)) {
                InstallHelper.installPackage(context, mApkFile);
                Map<String,String> map = new HashMap<>();
                map.put("flag","1");
                map.put("pkg",pkg);
                EventLogClient.getInstance(context).getLogger().log("app_install",map);
            }
        }
    }

    // Quotes a path for the inner "sh -c" shell, then escapes it for the outer double quotes.
    private static String quoteForShell(String path) {
        // Backslashes are escaped first so that the backslashes added for quote, dollar and
        // backtick are not doubled again. For example, it's.apk becomes 'it'\''s.apk' for sh and
        // then 'it'\\''s.apk' inside the outer double quotes. A null path becomes the literal
        // 'null'.
        String quoted = "'" + String.valueOf(path).replace("'", "'\\''") + "'";
        return quoted.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$")
                .replace("`", "\\`");
    }

    private static void updateAppStatus(Context context, long downloadId, String pkg, int status) {
        try {
            if (pkg != null && pkg.length() > 0) {
                // statusMap is updated before the provider row. An empty package skips the map but
                // still updates the row.
                AppsStatusProvider.statusMap.put(pkg, status);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", status);
            context.getContentResolver().update(AppsStatusProvider.getContentUri(context),
                    contentValues, "appdownloadingid='" + downloadId + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyBsdiffPatch(final Context context, long downloadId, String patchFilePath) {
        int newVersionCode = 0;
        int oldVersionCode = 0;
        String sPackage = "";
        try {
            Cursor cursor = context.getContentResolver().query(
                    AppsStatusProvider.getContentUri(context),
                    new String[] { "package", "versioncode", "updateversioncode" },
                    "appdownloadingid='" + downloadId + "'", null, null);
            // Both version codes stay 0 when no row matches. They are only passed on in the result
            // broadcast.
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    sPackage = cursor.getString(0);
                    oldVersionCode = cursor.getInt(1);
                    newVersionCode = cursor.getInt(2);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a package nothing else runs, not even the result broadcast.
        if (sPackage != null && sPackage.length() > 0) {
            // Status 160 is set before patching, and 200 or 170 after it, so readers of statusMap
            // see the change.
            updateAppStatus(context, downloadId, sPackage, 160);
            String apkPath = BsdiffPatcher.applyPatch(context, sPackage, patchFilePath);
            boolean isSuccess = false;
            if (apkPath != null && apkPath.length() > 0) {
                isSuccess = true;
            }
            int status = !isSuccess ? 170 : 200;
            AppsStatusProvider.statusMap.put(sPackage, status);

            // On failure the path column keeps pointing at the patch file.
            String newPath = isSuccess ? apkPath : patchFilePath;
            try {
                String where = "appdownloadingid='" + downloadId + "'";
                ContentValues contentValues = new ContentValues();
                contentValues.put("path", newPath);
                contentValues.put("status", status);
                contentValues.put("download_history", 1);
                context.getApplicationContext().getContentResolver().update(
                        AppsStatusProvider.getContentUri(context.getApplicationContext()),
                        contentValues, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isSuccess) {
                // On success the rebuilt APK goes through the same validation and install as a
                // full download, and that step may replace the 200 just written with its own
                // result.
                handleDownloadedApk(context, apkPath, downloadId, sPackage);
            }
            Intent patchIntent = new Intent();
            patchIntent.setAction("me.beldavia.android.BSDIFF_PATCH");
            // setPackage limits the broadcast to receivers in this app.
            patchIntent.setPackage(context.getPackageName());
            patchIntent.putExtra("pkg", sPackage);
            patchIntent.putExtra("old_version_code", oldVersionCode);
            patchIntent.putExtra("new_version_code", newVersionCode);
            patchIntent.putExtra("success", isSuccess);
            context.sendBroadcast(patchIntent);
        }
    }

    static void openMultipleNotification(Context context) {
        try {
            String className = ResourceStrings.getString(context,
                    "download_notification_click_open_multiple");
            Intent i = new Intent(context, Class.forName(className));
            i.setAction("me.beldavia.action.NOTIFICATION_CLICK_MULTIPLE");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    static void cancelNotification(Context context, long id) {
        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is the download id truncated to int, so large ids wrap. For
            // example, 2^32 + 5 cancels notification 5.
            notificationManager.cancel(Long.valueOf(id).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleDownloadedApk(final Context context, final String path,
            final long downloadId, final String pkg) {

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // For a background update, the 210 and failure statuses go only to statusMap and not to
        // the provider row. The success branch writes the row in every case.
        final int flagBackgroundupdate = AppUtils.getBackgroundUpdateFlag(pkg);
        String where = "appdownloadingid='" + downloadId + "'";

        ContentValues contentValues = new ContentValues();
        contentValues.put("status", 210);
        if (flagBackgroundupdate == 0) {
            context.getContentResolver().update(AppsStatusProvider.getContentUri(context),
                    contentValues, where, null);
        }
        if (pkg != null) {
            AppsStatusProvider.statusMap.put(pkg, 210);
        }

        // -1: file too small, 0: missing or not a valid APK, 1: valid APK
        int downloadStatus = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // Files under 1024 bytes are rejected without being parsed. For example, a
                // 900-byte file gives -1 and takes the default branch.
                if (file.length() < 1024) {
                    downloadStatus = -1;
                } else {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                            PackageManager.GET_CONFIGURATIONS);
                    if (pInfo != null) {
                        downloadStatus = 1;
                    } else {
                        downloadStatus = 0;
                    }
                }
            }
        }

        // Status 1 records 200, the path and the time, then installs. Status 0 records 220 and
        // broadcasts an error. -1 records 140, also cancels the notification, and logs reason
        // "140".
        switch (downloadStatus) {
        case 1:
            if (pkg != null) {
                AppsStatusProvider.statusMap.put(pkg, 200);
            }
            contentValues = new ContentValues();
            contentValues.put("status", 200);
            contentValues.put("download_history", 1);
            contentValues.put("path", path);
            contentValues.put("lastmodifytime", System.currentTimeMillis());

            context.getContentResolver().update(AppsStatusProvider.getContentUri(context),
                    contentValues, where, null);
            installApk(context, downloadId, pkg, path,false);
            reportDownload(context, pkg, "0", null);
            break;
        case 0:
            if (pkg != null) {
                AppsStatusProvider.statusMap.put(pkg, 220);
            }
            contentValues = new ContentValues();
            contentValues.put("status", 220);
            if (flagBackgroundupdate == 0) {
                context.getContentResolver().update(AppsStatusProvider.getContentUri(context),
                        contentValues, where, null);
            }
            broadcastDownloadError(context, downloadId);
            reportDownload(context, pkg, "1", "0");
            break;
        default:
            contentValues = new ContentValues();
            contentValues.put("status", 140);
            if (flagBackgroundupdate == 0) {
                context.getContentResolver().update(AppsStatusProvider.getContentUri(context),
                        contentValues, where, null);
            }
            if (pkg != null) {
                AppsStatusProvider.statusMap.put(pkg, 140);
            }
            cancelNotification(context, downloadId);
            broadcastDownloadError(context, downloadId);
            reportDownload(context, pkg, "1", String.valueOf(140));
            break;
        }
    }

    private static void broadcastDownloadError(Context context, long id) {
        Intent intent = new Intent("me.beldavia.action_DOWNLOAD_APK_ERROR");
        intent.putExtra("ID", id);
        context.sendBroadcast(intent);
    }

    private static void reportDownload(Context context,String pkg,String er,String re){
        // Nothing is logged when there is no package name.
        if(pkg==null || pkg.equals("")) return;
        Map<String,String> map = new HashMap<>();
        map.put("flag",er);
        if (re != null)
            map.put("re",re);
        map.put("pkg",pkg);
        int networkType = AppUtils.getNetworkType(context);
        String nt = "";
        // Network type 1 is logged as nt "0" and type 2 as "1". Every other value is logged as
        // "3".
        switch (networkType) {
            case 1:
                nt = "0"; break;
            case 2:
                nt = "1"; break;
            default:
                nt = "3"; break;
        }
        map.put("nt",nt);
        EventLogClient.getInstance(context).getLogger().log("app_downloaded",map);
    }
}
