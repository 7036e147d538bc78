/*
 * Handles the update dialog's positive button by installing the downloaded file through
 * AppUtils.installApk. When the checkbox is ticked, it first stores the offered version code under
 * NEVER_UPDATE so later checks skip the dialog for that version. It relies on prefs, versionInfo
 * and installFile already filled by UpdateCheckTask's background step.
 */
package com.talrivio.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import java.io.File;

import me.beldavia.utility.AppUtils;

final class UpdateConfirmListener implements android.content.DialogInterface.OnClickListener {
    final UpdateCheckTask task;
    final CheckBox checkBox;
    UpdateConfirmListener(UpdateCheckTask updatetask, CheckBox checkbox) {
        task = updatetask;
        checkBox = checkbox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            SharedPreferences prefs = task.prefs;
            SharedPreferences.Editor editor = prefs.edit();
            UpdateCheckTask updatecheck = task;
            String versionCode = String.valueOf(updatecheck.versionInfo.versionCode);
            editor.putString("NEVER_UPDATE", versionCode);
            editor.commit();
        }
        MainActivity mainactivity = task.activity;
        File installFile = task.installFile;
        AppUtils.installApk(mainactivity, installFile);
    }
}
