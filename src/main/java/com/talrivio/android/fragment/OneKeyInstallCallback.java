/*
 * Runs after the user confirms the batch download. It starts a download for every selected app in
 * the adapter's list, records each one, then shows a toast and closes the activity.
 */
package com.talrivio.android.fragment;

import android.widget.Toast;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.DownloadCallback;

final class OneKeyInstallCallback implements DownloadCallback {

    final OneKeyBatchInstallClickListener parent;

    OneKeyInstallCallback(OneKeyBatchInstallClickListener parent) {
        this.parent = parent;
    }

    @SuppressWarnings("ConstantConditions")
	@Override
    public final void onResult(boolean autoInstall) {
        List<MustHaveItem> appItems = parent.fragment.adapter.getItems();
        if (appItems != null && appItems.size() > 0) {
            for (MustHaveItem appItem : appItems) {
                // Group headers carry no details and are skipped.
                AppDetailsProto.AppDetails app = appItem.details;

                if (app != null) {
                    if (OneKeyInstallFragment.selectedApps.containsKey(app.getId())) {
                        parent.fragment.startDownload(app.getName(), app.getId(), app.getDownloadURL(), app.getIconURL(), app.getVersion(), app.getVersionCode(), app.getSignature());


                        // Because the id is removed after its download starts, an app listed in
                        // two groups is downloaded only once.
                        OneKeyInstallFragment.selectedApps.remove(app.getId());

                        Analytics.trackEvent(parent.fragment.getActivity(), "must_have_up", "app downloads", app.getId(), 0L);
                    }
                }
            }

        }

        // The toast and the finish happen even when no app was selected.
        Toast.makeText(parent.fragment.getActivity(), R.string.one_key_install_downloading_toast, Toast.LENGTH_LONG).show();

        // Close current Activity
        parent.fragment.getActivity().finish();
    }
}
