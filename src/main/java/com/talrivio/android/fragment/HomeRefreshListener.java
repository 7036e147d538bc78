/*
 * On each pull-to-refresh, cancels any running RefreshTask and starts a new one. The task is
 * stored on the fragment so that onDestroyView can cancel it. Logs an analytics event.
 */
package com.talrivio.android.fragment;

import android.widget.ListView;

import me.beldavia.pulltorefresh.OnRefreshListener;
import me.beldavia.utility.Analytics;

final class HomeRefreshListener
		implements
		OnRefreshListener<ListView> {

	final HomeFragment fragment;

	HomeRefreshListener(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (fragment.refreshTask != null)
			fragment.refreshTask.cancel(true);

		fragment.refreshTask = new RefreshTask(fragment);
		fragment.refreshTask.execute();
		Analytics.trackEvent(fragment.getActivity(), "MainPage",
			"pull_to_refresh", null, 1);
	}
}
