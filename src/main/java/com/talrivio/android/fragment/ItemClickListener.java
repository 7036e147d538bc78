/*
 * Handles a click anywhere on an app row with the same toggle as CheckBoxClickListener, so tapping
 * the row and tapping its checkbox have one effect. The item is added to or removed from the
 * fragment's selectedApps, the adapter redraws so each row's box reflects the list, and the sync
 * button and select-all box are updated.
 */
package com.talrivio.android.fragment;

import android.view.View;

import com.talrivio.android.R;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;

final class ItemClickListener implements View.OnClickListener {
    final SyncAppsAdapter adapter;

    final AppListItemProto.AppListItem item;

    ItemClickListener(SyncAppsAdapter adapter, AppListItemProto.AppListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        final SyncAppsListFragment fragment = adapter.fragment;
        if (fragment.selectedApps.contains(item)) {
            fragment.selectedApps.remove(item);
        } else {
            fragment.selectedApps.add(item);
        }
        // Redrawing is what changes the checkbox on screen, because getView sets every box from
        // selectedApps.
        adapter.notifyDataSetChanged();

        if (fragment.isAdded()) {
            if (fragment.adapter != null) {
                final int selectedSize = fragment.selectedApps.size();
                final int dataCount = fragment.adapter.getCount();

                if (selectedSize == 0) {
                    fragment.syncButton.setEnabled(false);
                } else {
                    fragment.syncButton.setEnabled(true);
                }

                if (selectedSize != 0 && selectedSize == dataCount) {
                    fragment.checkAll.setChecked(true);
                } else {
                    fragment.checkAll.setChecked(false);
                }

                // Example: 2 selected out of 5 rows labels the button with the sync text followed
                // by (2). With none selected the plain label returns and the button is disabled.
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
