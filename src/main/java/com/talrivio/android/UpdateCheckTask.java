/*
 * Decides whether to offer a client update whose file is already on disk, then installs it or asks
 * the user. doInBackground applies a 24-hour gate, loads version info, compares version codes and
 * checks that the file at NEW_VERSION_INSTALL_PATH exists. It fills versionInfo, installFile and
 * prefs, which onPostExecute, UpdateConfirmListener and UpdateDismissListener read later, so none
 * of them may run before it. A forced update installs directly; otherwise a dialog appears unless
 * auto-update is on or this version code was marked to be skipped.
 */
package com.talrivio.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;

import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.model.ClientVersionInfo;
import me.beldavia.utility.AppConfigManager;
import me.beldavia.utility.AppUtils;

final class UpdateCheckTask extends AsyncTask {

    final MainActivity activity;

    /**
     * Stays null until doInBackground passes the time gate.
     */
    ClientVersionInfo versionInfo;

    File installFile;

    SharedPreferences prefs;

    UpdateCheckTask(MainActivity mainactivity) {
        this.activity = mainactivity;
    }

    /**
     * Used by UpdateDismissListener; any exception, including one from a null installFile, is
     * printed and ignored.
     */
    static void deleteInstallFile(UpdateCheckTask task) {
        try {
            task.installFile.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected final Object doInBackground(Object... aobj) {
        // Uses the same "BELDAVIA" preference file that PageViewCountTask uses.
        this.prefs = activity.getSharedPreferences("BELDAVIA", 0);
        long last_time_clientupdatenotification = this.prefs.getLong("CLIENT_UPDATES_NOTIF_LASTTIME", 0);

        // The window is 86,400,000 ms (24 h), which fits in an int; e.g. a check 10 hours after
        // the last stamp returns false.
        if ((System.currentTimeMillis() - last_time_clientupdatenotification) < 3600 * 1000 * 24) {
            return Boolean.valueOf(false);
        } else {
            AppConfigManager appConfigManager = AppConfigManager.getInstance(activity.getApplicationContext());
            this.versionInfo = appConfigManager.getClientVersionInfo();
            // Without a download URL no update can be offered.
            if (this.versionInfo == null || this.versionInfo.downloadUrl == null || this.versionInfo.downloadUrl.length() == 0) {
                return Boolean.valueOf(false);
            } else {
                int currentVersionCode = AppUtils.getVersionCode(activity.getApplicationContext());

                // An equal or newer installed version, e.g. current 40 and offered 40, ends the
                // check.
                if (currentVersionCode >= this.versionInfo.versionCode) {
                    return Boolean.valueOf(false);
                } else {
                    String s = this.prefs.getString("NEW_VERSION_INSTALL_PATH", "");

                    this.installFile = new File(s);
                    boolean flag = this.installFile.exists();
                    // The timestamp is stamped only when the file exists, so a missing file lets
                    // the next run check again at once.
                    if (flag) {
                        SharedPreferences sharepreference = this.prefs;
                        sharepreference.edit().putLong("CLIENT_UPDATES_NOTIF_LASTTIME", System.currentTimeMillis()).commit();
                    }
                    return Boolean.valueOf(flag);
                }
            }
        }
    }


    @Override
    protected final void onPostExecute(Object obj) {
        // doInBackground always returns a Boolean, so the cast and unboxing do not fail.
        boolean flag = ((Boolean) obj).booleanValue();

        if (flag) {
            try {
                // When auto-update is on the dialog is left out here, and any error while reading
                // the preference also aborts.
                boolean autoUpdate_flag = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("AUTO_UPDATE_CLIENT", false);
                if (autoUpdate_flag) {
                    return;
                }
            } catch (Exception ex) {
                return;
            }
            // A forced update installs without asking and without consulting NEVER_UPDATE.
            if (versionInfo.forceUpdate) {
                AppUtils.installApk(activity, installFile);
            } else {
                String never_update = AppUtils.getPreferenceString(activity.getApplicationContext(), prefs, "NEVER_UPDATE");

                // NEVER_UPDATE holds a version code string written by the listeners, e.g. a stored
                // "41" hides the dialog for version 41 but not for 42.
                if (!never_update.equals(String.valueOf(versionInfo.versionCode))) {
                    Context context = activity.getApplicationContext();
                    Resources rs = context.getResources();
                    String s_version = rs.getString(R.string.client_update_version);
                    String s_size = rs.getString(R.string.client_update_size);
                    String s_log = rs.getString(R.string.client_update_log);
                    StringBuffer message = new StringBuffer();

                    message.append(s_version + " " + versionInfo.versionName + "\n\n");
                    message.append(s_size + " " + versionInfo.fileSize + "\n\n");
                    message.append(s_log + "\n" + versionInfo.changeLog);
                    ThemedAlertDialogBuilder dialogBuilder = new ThemedAlertDialogBuilder(activity);
                    View dialogLayout = activity.getLayoutInflater().inflate(R.layout.update_dialog, null);

                    TextView tv = (TextView) dialogLayout.findViewById(R.id.update_message);
                    // Below API 11 the message text gets an explicit style.
                    if (Build.VERSION.SDK_INT < 11) {
                        tv.setTextAppearance(activity, R.style.radio_btn_test);
                    }
                    // Both button listeners receive the checkbox and read its state only when
                    // pressed.
                    final CheckBox checkBox = (CheckBox) dialogLayout.findViewById(R.id.checkbox_showupdate);
                    tv.setText(message.toString());
                    dialogBuilder.setView(dialogLayout);
                    dialogBuilder.setIcon(R.drawable.license_dialog_title);
                    dialogBuilder.setTitle(rs.getString(R.string.client_update_tile))
                            .setPositiveButton(rs.getString(R.string.Update), new UpdateConfirmListener(this, checkBox))
                            .setNegativeButton(rs.getString(R.string.Cancel), new UpdateDismissListener(this, checkBox))
                            .setCancelable(true).show();

                }
            }
        }
    }
}
