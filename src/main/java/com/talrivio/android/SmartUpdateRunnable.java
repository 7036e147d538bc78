/*
 * Runs after a smart update finishes. It first logs the package, the old and new version codes and
 * the outcome to the store API. When the update failed, it finds the package's row in the app
 * status provider, cancels that row's notification, resets its progress and patch fields, and
 * queues a full download with the stored details. Errors in either step are only printed, so a
 * failed log still lets the fallback run.
 */
package com.talrivio.android;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.api.ApiClient;
import me.beldavia.utility.AppDownloadHelper;

final class SmartUpdateRunnable implements Runnable {
    final BsdiffPatchingReceiver receiver;

    final Context context;
    final String packageName;
    final int oldVersionCode;
    final int newVersionCode;
    final boolean success;

    SmartUpdateRunnable(BsdiffPatchingReceiver parent, Context ctx, String pkg,
            int oldCode, int newCode, boolean isSuccess) {
        receiver = parent;
        context = ctx;
        packageName = pkg;
        oldVersionCode = oldCode;
        newVersionCode = newCode;
        success = isSuccess;
    }

    @Override
    public final void run() {
        Context ctx = context;
        String pkg = packageName;
        int oldVersionCode = this.oldVersionCode;
        int newVersionCode = this.newVersionCode;
        // The flag is sent as an integer, 1 for success and 0 otherwise.
        int success = this.success ? 1 : 0;
        try {
            ApiClient client = ApiClient.create(ctx, "http://api4.store.example");
            client.setPath("log/smart_update");
            client.addParam("pkg", pkg);
            client.addParam("oldVersionCode", Integer.valueOf(oldVersionCode));
            client.addParam("newVersionCode", Integer.valueOf(newVersionCode));
            client.addParam("success", Integer.valueOf(success));
            client.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // a failed patch falls back to downloading the full update
        if (!this.success) {
            // The column order here fixes the indexes read below, so adding or reordering columns
            // means updating every getter index.
            String[] STATUS_PROJECTION = new String[] {
                    "_id",
                    "appname",
                    "appdownloadingurl",
                    "icon",
                    "updateversionname",
                    "updateversioncode",
                    "signature",
                    "appdownloadingid",
            };
            try {
                Cursor cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), STATUS_PROJECTION, "package=?", new String[] { packageName }, null);
                if (cursor != null) {
                    // Only the first matching row is used; with no row, nothing is reset or
                    // downloaded.
                    if(cursor.getCount() > 0 && cursor.moveToFirst()){
                        long appId = cursor.getLong(0);
                        String name = cursor.getString(1);
                        String url = cursor.getString(2);
                        String iconUrl = cursor.getString(3);
                        String version = cursor.getString(4);
                        int versionCode = cursor.getInt(5);
                        String signature = cursor.getString(6);
                        // The appdownloadingid column also serves as the notification id cancelled
                        // below.
                        int notificationId = cursor.getInt(7);
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        // The mobile-network setting counts as allowed when it was never saved.
                        boolean isMobileNetworkAllowed = sp.getBoolean("download_setting_mobile_network_allow", true);
                        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
                        ContentValues values = new ContentValues();
                        // The row's byte counts and patch fields are zeroed and the stored md5
                        // emptied before the full download is queued.
                        values.put("status", 500);
                        values.put("current_bytes", 0);
                        values.put("total_bytes", 0);
                        values.put("update_patch_size", 0);
                        values.put("old_apk_md5", "");
                        values.put("update_apk_patch_delta", 0);
                        context.getContentResolver().update(AppsStatusProvider.getContentUri(context), values, "package=?", new String[] { packageName });
                        // The stored name, url, icon, version and signature are reused, with 1 and
                        // 0 in the two int slots where DownloadResultHandler passes 0 and a
                        // free-or-paid flag.
                        AppDownloadHelper.downloadApp(context, name, packageName, url, iconUrl,
                                version, versionCode, signature, 1, isMobileNetworkAllowed, 0, false);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
