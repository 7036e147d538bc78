package com.talrivio.android.base;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.talrivio.android.fragment.BaseAsyncLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter fed page by page by loaders whose id is the page number; the next page is asked
 * for when the list is scrolled to its end. currentPage is the next page to load.
 */
public abstract class LoaderListAdapter<T> extends BaseAdapter
		implements LoaderManager.LoaderCallbacks<List<T>>, AbsListView.OnScrollListener {

	protected final Activity activity;
	private final AdapterCallbacks callbacks;
	private final List<T> items = new ArrayList<T>();
	public int currentPage = 1;

	public LoaderListAdapter(Activity activity, AdapterCallbacks callbacks) {
		this.activity = activity;
		this.callbacks = callbacks;
	}

	public abstract int getPageCount();

	public abstract void initLoader(int page);

	public abstract void restartLoader(int page);

	@Override
	public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
		if (loader.getId() != currentPage) {
			return;
		}
		if (data != null) {
			items.addAll(data);
		}
		callbacks.onLoadComplete();
		if (data != null && data.size() > 0 && getPageCount() > 0) {
			if (currentPage < getPageCount()) {
				callbacks.onHasMore();
			} else {
				callbacks.onLastPage();
			}
			currentPage++;
		} else if (currentPage == 1 && BaseAsyncLoader.failed(loader)) {
			callbacks.onLoadFailed();
		} else if (currentPage == 1) {
			callbacks.onEmpty();
		} else {
			callbacks.onNoMoreData();
		}
		notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<List<T>> loader) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if ((getPageCount() == 0 || currentPage <= getPageCount())
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			initLoader(currentPage);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public final void reload() {
		restartLoader(currentPage);
	}

	public final void reset() {
		currentPage = 1;
		items.clear();
		notifyDataSetChanged();
	}

	public final List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
