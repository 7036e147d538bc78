/*
 * Menu action that builds an explicit intent from the fragment's activity and starts
 * MyAppsBackupActivity through the fragment.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsBackupActivity;

final class MyAppsBackupListener implements me.beldavia.model.MenuAction {

  MyAppsBackupListener(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void execute() {

    Intent intent = new Intent(fragment.getActivity(), MyAppsBackupActivity.class);
    fragment.startActivity(intent);
  }
}
