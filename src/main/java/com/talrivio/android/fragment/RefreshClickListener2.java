package com.talrivio.android.fragment;

import android.view.View;

/**
 * Refresh button clicked, starts a new update check.
 */
final class RefreshClickListener2 implements View.OnClickListener {
  final UpdateFragment owner;

  RefreshClickListener2(UpdateFragment fragment) {
    owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Same path as the menu refresh item, so both go through UpdateRefreshTask.
    owner.startRefresh();
  }
}
