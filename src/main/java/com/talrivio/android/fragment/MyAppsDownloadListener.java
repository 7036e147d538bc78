/*
 * Menu action that builds an explicit intent from the fragment's activity and starts
 * MyAppsDownloadActivity through the fragment.
 */
package com.talrivio.android.fragment;

import android.content.Intent;

import com.talrivio.android.activity.MyAppsDownloadActivity;

final class MyAppsDownloadListener implements me.beldavia.model.MenuAction {

  MyAppsDownloadListener(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void execute() {

    Intent intent = new Intent(fragment.getActivity(), MyAppsDownloadActivity.class);
    fragment.startActivity(intent);
  }
}
