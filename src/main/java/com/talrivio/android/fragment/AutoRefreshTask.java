package com.talrivio.android.fragment;

import me.beldavia.pulltorefresh.internal.LoadingLayout;

final class AutoRefreshTask
		implements
		Runnable {
	final HomeFragment fragment;

	AutoRefreshTask(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		final long sysTime = System.currentTimeMillis();
		// With no stored time the default equals sysTime, so the first test fails and the age is
		// zero: no refresh.
		final long lastUpdateTime = fragment.preferences.getLong(
			"last_update_refresh_time",
			sysTime);
		// Refresh when a stored update time exists and none is recorded yet, or the data is older than six hours.
		if (lastUpdateTime != sysTime && LoadingLayout.lastRefreshTime == 0L ||
				sysTime - lastUpdateTime > 21600000L) {
			fragment.refreshListView.setRefreshing();
		}
	}
}
