/*
 * Menu action that builds an explicit intent from the fragment's activity and starts
 * MyAppsApkManagerActivity through the fragment.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsApkManagerActivity;

final class MyAppsApkManagerListener implements me.beldavia.model.MenuAction {

  MyAppsApkManagerListener(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void execute() {

    Intent intent = new Intent(fragment.getActivity(), MyAppsApkManagerActivity.class);
    fragment.startActivity(intent);
  }
}
