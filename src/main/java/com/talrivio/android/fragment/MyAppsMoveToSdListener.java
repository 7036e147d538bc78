/*
 * Menu action that builds an explicit intent from the fragment's activity and starts
 * MyAppsMoveToSdActivity through the fragment.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsMoveToSdActivity;

final class MyAppsMoveToSdListener implements me.beldavia.model.MenuAction {

  MyAppsMoveToSdListener(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void execute() {

    Intent intent = new Intent(fragment.getActivity(), MyAppsMoveToSdActivity.class);
    fragment.startActivity(intent);
  }
}
