/*
 * Batch checkbox handler: the box's new checked state either selects every list entry or clears
 * the selection. refreshButtons then resyncs the labels and the box itself, and every click is
 * tracked.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class BatchCheckClickListener implements View.OnClickListener {
  final ManageAppsFragment fragment;

  BatchCheckClickListener(ManageAppsFragment manageAppsFragment) {
    this.fragment = manageAppsFragment;
  }

  @Override
  public final void onClick(View view) {
    if (this.fragment.batchCheck.isChecked()) {
      this.fragment.adapter.selectAll();
    } else {
      this.fragment.adapter.clearSelection();
    }
    this.fragment.refreshButtons();
    Analytics.trackEvent(this.fragment.getActivity(), "my_apps_apk_manager", "click_button", "check_all", 1L);
  }
}
