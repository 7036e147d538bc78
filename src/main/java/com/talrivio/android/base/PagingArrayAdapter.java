package com.talrivio.android.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.talrivio.android.LoadStateListener;

import java.util.List;

/**
 * ArrayAdapter base for paged lists. Scrolling to the end, or a list of 1 or 2 rows, asks
 * ScrollLoadHelper to load more unless loading is paused. updateLoadState moves page forward and
 * reports the result to LoadStateListener, and getView passes row building to getItemView.
 */
public abstract class PagingArrayAdapter<T> extends ArrayAdapter<T> implements AbsListView.OnScrollListener {
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A total of 0 means the page count is unknown, so loading is still allowed. Once page
		// goes past the total, scroll-driven loads stop.
		if (getTotalPages() == 0 || page <= getTotalPages()) {
			// if the listView is scroll to buttom,and the item count is full
			// screen
			if (firstVisibleItem + visibleItemCount == totalItemCount || totalItemCount == 1 || totalItemCount == 2) {
				if (!loading) {
					scrollHelper.loadMore();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Field initialisers run before the constructor body, so pager and activity are still null
	 * while ScrollLoadHelper is being built.
	 */
	final ScrollLoadHelper scrollHelper = new ScrollLoadHelper(this);

	LoadStateListener pager;
	final Activity activity;

	/** Updates the page counter and notifies the listener after a page is loaded. **/
	static void updateLoadState(PagingArrayAdapter adapter, List list, boolean failed) {
		adapter.pager.onLoadComplete();
		if (list != null && list.size() > 0 && adapter.getTotalPages() > 0) {
			if (adapter.page == adapter.getTotalPages()) {
				adapter.pager.onLastPage();
				adapter.page++;
			} else if (adapter.page < adapter.getTotalPages()) {
				adapter.pager.onHasMore();
				adapter.page++;
			}
		} else if (adapter.page == 1 && failed) {
			adapter.pager.onLoadFailed();
		} else if (adapter.page == 1) {
			adapter.pager.onEmpty();
		} else {
			adapter.pager.onNoMoreData();
		}
	}

	public abstract int getTotalPages();
	public abstract List<T> getItems();

	protected int page = 1;

	public final void loadMore() {
		scrollHelper.loadMore();
	}

	public final void refresh() {
		scrollHelper.refresh();
	}

	public final int getPage() {
		return page;
	}

	/**
	 * Blocks only scroll-triggered loads; loadMore() still calls the helper directly.
	 */
	private boolean loading = false;

	public final void pauseLoading() {
		loading = true;
	}

	public final void resumeLoading() {
		loading = false;
	}

	public PagingArrayAdapter(Activity context, LoadStateListener pager, List<T> items) {
		// Resource id 0 is never inflated, because getView is overridden and passes each row to
		// getItemView.
		super(context, 0, items);
		this.pager = pager;
		this.activity = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		return getItemView(position, view);
	}

	public abstract View getItemView(int position, View view);
}
