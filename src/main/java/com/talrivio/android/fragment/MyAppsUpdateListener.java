/*
 * Menu action that builds an explicit intent from the fragment's activity and starts
 * MyAppsUpdateActivity through the fragment.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsUpdateActivity;

final class MyAppsUpdateListener implements me.beldavia.model.MenuAction {

  MyAppsUpdateListener(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void execute() {
    Intent intent = new Intent(fragment.getActivity(), MyAppsUpdateActivity.class);
    fragment.startActivity(intent);
  }
}
