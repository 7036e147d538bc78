/*
 * Confirmation dialog for deleting a download row, built by
 * DownloadFragment.confirmDeleteDownload. On confirmation it removes the record and the file
 * through deleteDownload and shows a toast. The wording of the question depends on whether the
 * download has finished.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.utility.ReconfirmDialog;

final class DeleteApkTask
        extends ReconfirmDialog {
    final DownloadFragment fragment;
    final int downloadId;
    final String packageName;
    final String filePath;
    final String iconUrl;
    final String displayName;
    final int appId;
    final int downloadStatus;

    DeleteApkTask(DownloadFragment downloadFragment, Activity activity,
            int downloadId, String packageName, String filePath, String iconUrl, String displayName, int appId, int downloadStatus) {
        super(activity);
        this.fragment = downloadFragment;
        this.downloadId = downloadId;
        this.packageName = packageName;
        this.filePath = filePath;
        this.iconUrl = iconUrl;
        this.displayName = displayName;
        this.appId = appId;
        this.downloadStatus = downloadStatus;
    }

    @Override
    public void onConfirmed() {
        // Skipped once the fragment is detached, because deleteDownload and the toast both need
        // its activity.
        if (fragment.isAdded()) {
            fragment.deleteDownload(downloadId, filePath);
            Toast.makeText(fragment.getActivity(),
                    R.string.download_cancle_success, Toast.LENGTH_SHORT
            ).show();
        }

    }

    @Override
    public String getQuestion() {
        // Status 200 marks a finished download, so the question is about deleting the APK file;
        // any other status asks about removing a download that is still in progress.
        return downloadStatus == 200 ? fragment.getString(R.string.warn_delete_apk_file) : fragment.getString(R.string.warn_delete_downloading);

    }

    @Override
    public String getPreferenceKey() {
        return "myapps_downloading_delete";
    }

}
