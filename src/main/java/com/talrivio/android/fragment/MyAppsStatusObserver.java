/*
 * Watches the apps-status provider; each change starts a new StatusCountThread and stores it in
 * the fragment, so the counts are recomputed off the main thread.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class MyAppsStatusObserver extends ContentObserver {

  public MyAppsStatusObserver(MyAppsMenuFragment fragment) {
    super(new Handler());
    this.fragment = fragment;
  }

  final MyAppsMenuFragment fragment;

  @Override
  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    fragment.statusThread = new StatusCountThread(fragment);
    fragment.statusThread.start();
  }

}
