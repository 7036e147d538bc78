/*
 * Calls MainActivity.startUpdateCheck on every content change; the Handler given to super is bound
 * to the constructing thread's Looper.
 */
package com.talrivio.android;

import android.database.ContentObserver;
import android.os.Handler;

final class MainContentObserver extends ContentObserver {
    final MainActivity activity;

    public MainContentObserver(MainActivity mainActivity) {
        super(new Handler());
        activity = mainActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        activity.startUpdateCheck();
    }
}
