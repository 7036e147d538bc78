/*
 * Handler created with the fragment; any message, whatever its what value, redraws the menu grid
 * unless the fragment is no longer added.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class MyAppsHandler extends Handler {

  MyAppsHandler(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void handleMessage(Message message) {

    if (!fragment.isAdded()) {
      return;
    } else {
      fragment.menuAdapter.notifyDataSetChanged();
    }
  }
}
