package com.talrivio.android;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Every content change restarts the update check. new Handler() delivers onChange on the creating
 * thread's looper.
 */
final class MainContentObserver extends ContentObserver {
    final MainActivity activity;

    public MainContentObserver(MainActivity paramMainActivity) {
        super(new Handler());
        activity = paramMainActivity;
    }

    @Override
    public final void onChange(boolean paramBoolean) {
        super.onChange(paramBoolean);
        activity.startUpdateCheck();
    }
}
