/*
 * Selects or clears every loaded row when the select-all box is clicked, then sets the sync button
 * and select-all box from the resulting selection.
 */
package com.talrivio.android.fragment;

import android.view.View;

import com.talrivio.android.R;

import me.beldavia.utility.Analytics;

final class SyncCheckAllClickListener implements View.OnClickListener {
    final SyncAppsListFragment fragment;

    SyncCheckAllClickListener(SyncAppsListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        // The box has already toggled by the time onClick runs, so isChecked gives the new state.
        if (fragment.checkAll.isChecked()) {
            fragment.adapter.selectAll();
        } else
            fragment.adapter.deselectAll();
        if (fragment.isAdded()) {
            if (fragment.adapter != null) {
                final int selectedSize = fragment.selectedApps.size();
                final int dataCount = fragment.adapter.getCount();

                if (selectedSize == 0) {
                    fragment.syncButton.setEnabled(false);
                } else {
                    fragment.syncButton.setEnabled(true);
                }

                // Setting the box again after selectAll unchecks it when no rows are loaded, since
                // that leaves the selection empty.
                if (selectedSize != 0 && selectedSize == dataCount) {
                    fragment.checkAll.setChecked(true);
                } else {
                    fragment.checkAll.setChecked(false);
                }

                if (selectedSize != 0 && dataCount != 0) {
                    fragment.syncButton.setText(fragment.getString(R.string.sync_btn_sync) + "(" + selectedSize + ")");
                } else {
                    fragment.syncButton.setText(R.string.sync_btn_sync);
                }
            }
        }
        Analytics.trackEvent(fragment.getActivity(), "my_apps_sync_to_device", "click_button", "check_all", 1L);
    }
}
