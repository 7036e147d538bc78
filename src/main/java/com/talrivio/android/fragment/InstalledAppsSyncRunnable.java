/*
 * Waits a few seconds off the main thread, then asks SyncService to record the installed apps, but
 * only if the fragment was attached when the task ran.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import com.talrivio.android.service.SyncService;

final class InstalledAppsSyncRunnable implements Runnable {
	final MyAppsFragment fragment;

	InstalledAppsSyncRunnable(MyAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.isAdded()) {
			Context applicationContext = null;
			try {
				// Taken before the sleep; the application context stays usable even if the
				// activity goes away during the wait.
				applicationContext = fragment.getActivity().getApplicationContext();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (applicationContext != null)
				SyncService.initInstalledApps(applicationContext);
		}
	}
}
