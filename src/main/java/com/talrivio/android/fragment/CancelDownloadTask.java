/*
 * Confirmation dialog for cancelling an in-progress download, built by
 * DownloadFragment.confirmCancelDownload. The ReconfirmDialog base shows getQuestion and, on
 * confirmation, runs onConfirmed, which cancels through the fragment and shows a success toast.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.ReconfirmDialog;

final class CancelDownloadTask extends ReconfirmDialog {
    final DownloadFragment fragment;
    final int downloadId;
    final String packageName;
    final String downloadPath;
    final int versionCode;
    final String appTitle;

    CancelDownloadTask(DownloadFragment downloadFragment, Activity activity,
            String downloadPath, int downloadId, String packageName, int versionCode, String appTitle) {
        super(activity);
        this.fragment = downloadFragment;
        this.downloadPath = downloadPath;
        this.downloadId = downloadId;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.appTitle = appTitle;
    }

    @Override
    public void onConfirmed() {
        // The dialog can outlive the fragment's attachment, so nothing runs once the fragment is
        // detached.
        if (this.fragment.isAdded()) {
            // With a download path the download is cancelled through the fragment; without one,
            // only the record for downloadId is handled. These are the same branches as the direct
            // path in confirmCancelDownload.
            if (this.downloadPath != null) {
                this.fragment.cancelDownloadApp(this.downloadPath);
            } else {
                AppDownloadHelper.handleDownloadRecord(this.fragment.getActivity(), this.downloadId);
            }
            Toast.makeText(this.fragment.getActivity(), R.string.download_cancle_success,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getQuestion() {
        return this.fragment.getString(R.string.warn_delete_downloading);
    }

    @Override
    public String getPreferenceKey() {
        // Differs from DeleteApkTask's key, so the two dialogs do not share a stored preference.
        return "myapps_downloading";
    }
}
