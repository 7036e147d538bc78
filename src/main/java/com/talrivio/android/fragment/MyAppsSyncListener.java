/*
 * Menu action that builds an explicit intent from the fragment's activity and starts
 * MyAppsFragmentSyncActivity through the fragment.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsFragmentSyncActivity;

final class MyAppsSyncListener implements me.beldavia.model.MenuAction {

  MyAppsSyncListener(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void execute() {

    Intent intent = new Intent(fragment.getActivity(), MyAppsFragmentSyncActivity.class);
    fragment.startActivity(intent);
  }
}
