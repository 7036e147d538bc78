/*
 * Worker thread that recomputes the menu counts and then messages the fragment's handler to redraw
 * the grid.
 */
package com.talrivio.android.fragment;

final class StatusCountThread extends Thread {

  StatusCountThread(MyAppsMenuFragment fragment) {
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void run() {

    super.run();
    fragment.refreshCounts();
    fragment.handler.sendEmptyMessage(0);
  }
}
