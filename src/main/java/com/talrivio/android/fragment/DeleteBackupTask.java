/*
 * Confirmation dialog for deleting one backup file; the preference key and the question feed the
 * ReconfirmDialog base, and onConfirmed does the work. The entry is removed, the selection cleared
 * and the parent tabs refreshed only when the file is actually deleted. A failed delete leaves the
 * list untouched and shows a long toast.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.talrivio.android.R;

import java.io.File;

import me.beldavia.model.ApkFileInfo;
import me.beldavia.utility.ReconfirmDialog;

final class DeleteBackupTask extends ReconfirmDialog
{

    DeleteBackupTask(BackupAppsFragment backupAppsFragment, Activity activity, ApkFileInfo apkfileinfo)
    {
        super(activity);
        fragment = backupAppsFragment;
        app = apkfileinfo;
    }

    @Override
    public final String getPreferenceKey()
    {
        return "myapps_backup";
    }

    @Override
    public final String getQuestion()
    {
        return fragment.getString(R.string.warn_delete_backup);
    }

    @Override
    public final void onConfirmed()
    {
        if((new File(app.path)).delete())
        {
            fragment.apps.remove(app);
            // The whole selection is cleared because positions after the removed entry would now
            // point one row too far.
            fragment.selectedPositions.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.updateButtons();
            fragment.updateSpaceUsage();
            AppTabsFragment apptabsfragment = (AppTabsFragment)fragment.getParentFragment();
            String s = app.packageName;
            int i = app.versionCode;
            apptabsfragment.dispatchRefresh();
            Toast.makeText(fragment.getActivity(), R.string.delete_success, Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(fragment.getActivity(), R.string.delete_apk_fail, Toast.LENGTH_LONG).show();
        }
    }

    final ApkFileInfo app;
    final BackupAppsFragment fragment;
}
