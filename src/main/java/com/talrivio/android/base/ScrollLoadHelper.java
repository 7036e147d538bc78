package com.talrivio.android.base;

import android.os.AsyncTask;

import java.util.List;

import me.beldavia.api.ApiClient;

/**
 * Fetches a PagingArrayAdapter's next page off the main thread and appends it.
 */
final class ScrollLoadHelper {

	private final PagingArrayAdapter adapter;
	private PageTask task;

	ScrollLoadHelper(PagingArrayAdapter adapter) {
		this.adapter = adapter;
	}

	void loadMore() {
		adapter.pauseLoading();
		task = (PageTask) new PageTask(adapter).execute();
	}

	void refresh() {
		if (task != null) task.cancel(false);
		adapter.clear();
		adapter.page = 1;
		loadMore();
	}

	static final class PageTask extends AsyncTask<Void, Void, List> {
		private final PagingArrayAdapter adapter;
		/** The page's request found no server. */
		private volatile boolean failed;

		PageTask(PagingArrayAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		protected List doInBackground(Void... params) {
			ApiClient.unreachable();
			List items = adapter.getItems();
			failed = ApiClient.unreachable();
			return items;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void onPostExecute(List list) {
			if (list != null) {
				adapter.addAll(list);
			}
			PagingArrayAdapter.updateLoadState(adapter, list, failed);
			adapter.resumeLoading();
		}
	}
}
