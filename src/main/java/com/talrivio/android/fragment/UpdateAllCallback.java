/*
 * Second step of the update-all flow: it checks free storage, shows a start toast when a network
 * is available, makes the batch button unclickable and starts DownloadAllTask.
 */
package com.talrivio.android.fragment;

import android.os.Environment;
import android.widget.Toast;

import com.talrivio.android.R;

import java.io.File;

import me.beldavia.android.download.Helpers;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.ConfirmCallback;

/**
 * Runs after the update-all confirm dialog; its flag (true for Download, false for Wait for Wi-Fi or on Wi-Fi)
 * decides whether the downloads may use mobile data.
 */
final class UpdateAllCallback implements ConfirmCallback {
    final UpdateListUpdateAllClickListener parent;

    UpdateAllCallback(UpdateListUpdateAllClickListener clickListener) {
        parent = clickListener;
    }

    @Override
    public final void onConfirmed(boolean flag) {
        UpdateFragment fragment = parent.owner;
        boolean flag1 = true;
        File file;
        // Free space is measured on external storage when it is mounted, otherwise on the app's
        // internal files directory.
        if (Helpers.isExternalMediaMounted()) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = fragment.getActivity().getFilesDir();
        }
        // 0xa00000 is 10,485,760 bytes; below that only the space-error toast shows and no task
        // starts, though the analytics event is still sent.
        if (AppUtils.getAvailableSpace(file) < 0xa00000L) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.download_error_space), Toast.LENGTH_LONG)
                    .show();
            flag1 = false;
        }
        if (flag1) {
            // The toast depends on network availability, but the task starts either way.
            if (AppUtils.isNetworkAvailable(fragment.getActivity()))
                Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.Start_download), Toast.LENGTH_LONG).show();
            // DownloadAllTask.onPostExecute sets it clickable again, but only while the fragment
            // is still added.
            fragment.batchButton.setClickable(false);
            new DownloadAllTask(fragment, flag).execute();
        }
        Analytics.trackEvent(parent.owner.getActivity(), "my_apps_update", "click_button", "update_all", 1L);
    }
}
