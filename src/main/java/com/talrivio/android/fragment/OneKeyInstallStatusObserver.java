/*
 * Rebinds the visible rows when app-status data changes, so each card's enabled state and check
 * box follow the new status.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class OneKeyInstallStatusObserver extends ContentObserver {

	final OneKeyInstallFragment fragment;

    public OneKeyInstallStatusObserver(OneKeyInstallFragment fragment5) {
		// A Handler created here delivers onChange on the creating thread's looper, which is the
		// main thread when the observer is made in onActivityCreated.
		super(new Handler());

		fragment = fragment5;
	}

    @Override
    public final void onChange(boolean selfChange) {
        if (fragment.isAdded() && fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
