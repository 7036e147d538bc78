/*
 * Toggles one app in the fragment's shared selection list when its row checkbox is clicked. It
 * then redraws the list and brings the sync button and the select-all box in line with the new
 * selection size. The adapter reference is the route to the owning fragment, whose selectedApps
 * list is the state this listener and the others in the package read.
 */
package com.talrivio.android.fragment;

import android.view.View;

import com.talrivio.android.R;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;

final class CheckBoxClickListener implements View.OnClickListener {
    final SyncAppsAdapter adapter;

    final AppListItemProto.AppListItem item;

    CheckBoxClickListener(SyncAppsAdapter adapter, AppListItemProto.AppListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        final SyncAppsListFragment fragment = adapter.fragment;
        // contains and remove follow the item's equality, so a second click on the same row undoes
        // the first instead of adding a duplicate.
        if (fragment.selectedApps.contains(item)) {
            fragment.selectedApps.remove(item);
        } else {
            fragment.selectedApps.add(item);
        }
        adapter.notifyDataSetChanged();

        // Widgets are touched only while the fragment is attached and its adapter exists;
        // otherwise only the selection and the event log change.
        if (fragment.isAdded()) {
            if (fragment.adapter != null) {
                final int selectedSize = fragment.selectedApps.size();
                final int dataCount = fragment.adapter.getCount();

                if (selectedSize == 0) {
                    fragment.syncButton.setEnabled(false);
                } else {
                    fragment.syncButton.setEnabled(true);
                }

                // Example: with 3 rows loaded and 3 selected, select-all is checked. The nonzero
                // test keeps it unchecked when no rows are loaded and nothing is selected.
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

        Analytics.trackEvent(adapter.fragment.getActivity(), "my_apps_sync_to_device", "click_button", "check", 1L);
    }
}
