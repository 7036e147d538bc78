package com.talrivio.android.fragment;

final class StatusCountThread extends Thread {

  private StatusCountThread(MyAppsFragment2 fragment) {
    this.fragment = fragment;
  }

  StatusCountThread(MyAppsFragment2 fragment, byte unused) {
    this(fragment);
  }

  final MyAppsFragment2 fragment;

  @Override
  public final void run() {

    super.run();
    // Counts off the main thread, then messages the handler so the grid redraws on its thread.
    fragment.refreshCounts();
    fragment.handler.sendEmptyMessage(0);
  }
}
