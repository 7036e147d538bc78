package com.talrivio.android.fragment;

import android.view.View;

/**
 * Refresh button clicked, starts a new update check.
 */
final class UpdateListRefreshClickListener implements View.OnClickListener {
  final UpdateFragment owner;

  UpdateListRefreshClickListener(UpdateFragment fragment) {
    owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Same path as the menu refresh item, so both go through UpdateRefreshTask.
    owner.startRefresh();
  }
}
