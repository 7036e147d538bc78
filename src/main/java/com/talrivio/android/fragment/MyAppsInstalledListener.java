/*
 * Menu action that builds an explicit intent from the fragment's activity and starts
 * MyAppsInstalledActivity through the fragment.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsInstalledActivity;

final class MyAppsInstalledListener implements me.beldavia.model.MenuAction {

  MyAppsInstalledListener(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void execute() {
    Intent intent = new Intent(fragment.getActivity(), MyAppsInstalledActivity.class);
    fragment.startActivity(intent);
  }
}
