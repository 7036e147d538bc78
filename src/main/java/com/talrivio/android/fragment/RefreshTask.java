package com.talrivio.android.fragment;

import android.os.AsyncTask;

import me.beldavia.api.HomePageListLoader;
import me.beldavia.api.RequestCallback;

/**
 * Pull to refresh: page 1 again (the cached page at once, the server's when it comes), each to
 * the fragment's HomeHandler; the refresh time is kept for AutoRefreshTask.
 */
final class RefreshTask extends AsyncTask<Void, Void, Object> {
	private final HomeFragment fragment;
	private final HomePageListLoader loader;

	RefreshTask(final HomeFragment fragment) {
		this.fragment = fragment;
		this.loader = HomePageListLoader.create(fragment.getActivity());
	}

	@Override
	protected Object doInBackground(final Void... params) {
		loader.setCallback(new RequestCallback() {
			@Override
			public void onResult(final Object result) {
				if (result != null && !isCancelled())
					fragment.handler.obtainMessage(0, result).sendToTarget();
			}
		});
		return loader.load(true, "1");
	}

	@Override
	protected void onPostExecute(final Object result) {
		if (result != null) {
			fragment.handler.obtainMessage(0, result).sendToTarget();
			fragment.preferences.edit().putLong("last_update_refresh_time", System.currentTimeMillis()).commit();
		}
		fragment.refreshListView.onRefreshComplete();
	}

	@Override
	protected void onCancelled() {
		loader.release();
	}
}
