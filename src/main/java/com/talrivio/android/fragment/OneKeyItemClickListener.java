/*
 * Handles a tap on an app card. It toggles the card, adds or removes the app in the shared
 * selection, and then updates the totals and the install button directly, not through the handler.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppDetailsProto;

final class OneKeyItemClickListener implements View.OnClickListener {

    final OneKeyInstallAdapter adapter;
    final OneKeyInstallViewHolder holder;

    final AppDetailsProto.AppDetails details;

    OneKeyItemClickListener(OneKeyInstallAdapter adapter2, OneKeyInstallViewHolder holder2, AppDetailsProto.AppDetails app) {
        adapter = adapter2;
        holder = holder2;
        details = app;
    }

    @Override
    public final void onClick(View v) {
        holder.itemLayout.toggle();

        int apkSize = 0;
        try {
            // A raw size that fails to parse records the app with size 0.
            apkSize = Integer.valueOf(details.getApkSizeRaw());
        } catch (NumberFormatException e) {
        }

        String id = details.getId();
        if (id != null) {
            // The map changes only when it disagrees with the check box, so repeated events never
            // add an id twice or remove one that is absent.
            if (!OneKeyInstallFragment.selectedApps.containsKey(id) && holder.selectedBox.isChecked()) {
                OneKeyInstallFragment.selectedApps.put(id, apkSize);
            } else if (OneKeyInstallFragment.selectedApps.containsKey(id) && !holder.selectedBox.isChecked()) {
                OneKeyInstallFragment.selectedApps.remove(id);
            }
        }

        int[] selectedInfo = OneKeyInstallFragment.getSelectedInfo();
        OneKeyInstallFragment.showSelectedInfo(adapter.fragment, selectedInfo);

        if (selectedInfo[0] == 0) {
            adapter.fragment.batchButton.setClickable(false);
            adapter.fragment.batchButton.setEnabled(false);
        } else {
            adapter.fragment.batchButton.setClickable(true);
            adapter.fragment.batchButton.setEnabled(true);
        }
    }
}
