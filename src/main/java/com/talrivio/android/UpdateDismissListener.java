/*
 * Handles the update dialog's negative button and always cancels the dialog. When the checkbox is
 * ticked it also records the version code under NEVER_UPDATE, clears NEW_VERSION_INSTALL_PATH and
 * deletes the downloaded file. It reads prefs, versionInfo and installFile from the
 * UpdateCheckTask that created it.
 */
package com.talrivio.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

final class UpdateDismissListener implements android.content.DialogInterface.OnClickListener {
    final UpdateCheckTask task;

    final CheckBox checkBox;

    UpdateDismissListener(UpdateCheckTask updatetask, CheckBox checkbox) {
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
            editor.putString("NEW_VERSION_INSTALL_PATH", "");
            editor.commit();
            UpdateCheckTask.deleteInstallFile(task);
        }
        dialog.cancel();
    }
}
