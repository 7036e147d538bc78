package com.talrivio.android.base;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.AbsListView;

import com.talrivio.android.LoadStateListener;
import com.talrivio.android.fragment.BaseAsyncLoader;

import java.util.List;

import me.beldavia.ui.RowAdapter;
import me.beldavia.ui.RowItem;

/**
 * RowAdapter fed page by page by loaders whose id is the page number; the next page is asked for
 * when the list is scrolled to its end. page is the next page to load.
 */
public abstract class GridLoaderAdapter<T extends RowItem> extends RowAdapter<RowItem>
		implements LoaderManager.LoaderCallbacks<List<T>>, AbsListView.OnScrollListener {

	protected final Activity activity;
	private final LoadStateListener listener;
	protected int page = 1;
	/** The page whose answer came last: a page that came back without data is not asked for again until reload. */
	private int answered;

	public GridLoaderAdapter(Activity activity, int columns, LoadStateListener listener) {
		super(activity, columns);
		this.activity = activity;
		this.listener = listener;
	}

	public abstract int getPageCount();

	public abstract void initLoader(int page);

	public abstract void restartLoader(int page);

	@Override
	public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
		if (loader.getId() != page) {
			return;
		}
		answered = page;
		if (data != null) {
			for (T item : data) {
				addItem(item);
			}
		}
		listener.onLoadComplete();
		if (data != null && data.size() > 0 && getPageCount() > 0) {
			if (page < getPageCount()) {
				listener.onHasMore();
			} else {
				listener.onLastPage();
			}
			page++;
		} else if (page == 1 && BaseAsyncLoader.failed(loader)) {
			listener.onLoadFailed();
		} else if (page == 1) {
			listener.onEmpty();
		} else {
			listener.onNoMoreData();
		}
		notifyDataSetChanged();
	}

	@Override
	public void onLoaderReset(Loader<List<T>> loader) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (answered != page && (getPageCount() == 0 || page <= getPageCount()) && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Started after the list's layout: a loader that already has the page answers at once,
			// and rows added during layout are not laid out.
			final int next = page;
			view.post(new Runnable() {
				@Override
				public void run() {
					initLoader(next);
				}
			});
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public final void resetCache() {
		page = 1;
		clear();
	}

	public final void reload() {
		answered = 0;
		restartLoader(page);
	}
}
