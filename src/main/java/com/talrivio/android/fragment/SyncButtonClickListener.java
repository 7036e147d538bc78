/*
 * Starts a download for each selected app that has a name when the sync button is clicked, then
 * shows a toast and closes the activity.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;

final class SyncButtonClickListener implements View.OnClickListener {

    final SyncAppsListFragment fragment;

    SyncButtonClickListener(SyncAppsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        synchronized (fragment.selectedApps) {
            if (fragment.selectedApps != null && fragment.selectedApps.size() > 0) {
                for (AppListItemProto.AppListItem item : fragment.selectedApps) {
                    // Items with a null or empty name get no download but still count toward the
                    // toast text.
                    if (item != null && item.getName() != null && item.getName().length() > 0) {
                        fragment.actionHelper.startDownload(item, true, 0, 0);
                    }
                }
                // A single selection shows its name in the toast; more than one shows an ellipsis
                // in place of names.
                final String syncedApps = fragment.selectedApps.size() > 1 ? "..." : fragment.selectedApps.get(0).getName();
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.Start_download) + " " + syncedApps, Toast.LENGTH_SHORT).show();
                // The activity is closed only when something was selected; with nothing selected
                // the click is only logged.
                fragment.getActivity().finish();
            }
        }
        Analytics.trackEvent(fragment.getActivity(), "my_apps_sync_to_device", "click_button", "sync_batch_download", 1L);
    }
}
