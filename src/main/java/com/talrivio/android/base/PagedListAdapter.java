/*
 * Page-by-page list adapter fed by a Loader. onScroll asks subclasses to load the current page
 * once the list end is visible, and onLoadFinished passes each result to onPageLoaded.
 * onPageLoaded appends new pages, skips repeated ones, moves the page counter forward and reports
 * the outcome to AdapterCallbacks. reset and setItems rewind this state.
 */
package com.talrivio.android.base;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;

import com.talrivio.android.fragment.BaseAsyncLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("rawtypes")
public abstract class PagedListAdapter<T> extends ItemListAdapter<T> implements LoaderManager.LoaderCallbacks, AbsListView.OnScrollListener {

	/**
	 * Number of the next page to request. It starts at 1 and goes up after each non-empty load.
	 */
	protected int page = 1;
	private AdapterCallbacks listener;

	public abstract int getTotalPages();

	@Override
	@SuppressWarnings("unchecked")
	public void onLoadFinished(Loader loader, Object data) {
		onPageLoaded(loader, (List<T>) data);
	}

	public abstract void loadPage(int p);

	public abstract void reloadPage(int p);

	public Activity activity;

	public PagedListAdapter(Activity context, int layoutId, AdapterCallbacks listener) {
		super(context, layoutId);
		this.listener = listener;
		this.activity = context;
	}

	@Override
	protected boolean isSelectable(View view, int position) {
		return false;
	}

	/**
	 * Hash codes of the page lists already appended, used to ignore a page that is delivered
	 * twice.
	 */
	Set<Integer> loadedPages = new HashSet<Integer>();

	public static void init() {
	}

	/**
	 * Appends a loaded page unless it was already added and updates the
	 * paging state.
	 * 
	 * @param loader
	 * @param items
	 */
	public void onPageLoaded(Loader<List<T>> loader, List<T> items) {
		// A null or empty result gets the key -1. Since -1 is never added to the set, empty
		// results always reach the callbacks below.
		int key = -1;
		if (items != null && items.size() != 0) {
			key = items.hashCode();
		}
		// Items are appended only while page <= getTotalPages(). A list already seen just
		// refreshes the view and returns, with no listener call and no page change.
		if (page <= getTotalPages()) {
			// check if the page is loaded
			if (loadedPages.contains(key)) {
				this.notifyDataSetChanged();
				return;
			} else {
				if (items != null && items.size() > 0) {
					for (T item : items) {
						this.add(item);
					}
					loadedPages.add(key);
				}
			}
		}
		this.listener.onLoadComplete();
		// Example with total 3: results at page 1 and 2 call onHasMore, and the one at page 3
		// calls onLastPage. Each step adds 1 to page, so it ends at 4.
		if (items != null && items.size() > 0 && this.getTotalPages() > 0) {
			if (page < getTotalPages()) {
				listener.onHasMore();
				page++;
			} else if (page >= getTotalPages()) {
				listener.onLastPage();
				page++;
			}
		} else {
			// An empty result on page 1 is a failure if the loader reports one, otherwise an empty
			// list. On later pages it means there is no more data.
			if (page == 1 && BaseAsyncLoader.failed(loader)) {
				listener.onLoadFailed();
			} else if (page == 1) {
				listener.onEmpty();
			} else
				listener.onNoMoreData();
		}
		this.notifyDataSetChanged();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A total of 0 means the count is not yet known. A load is also requested when the list
		// holds 1 to 3 rows, because a short list may never scroll. This fires on every scroll
		// event, so the same page can be asked for more than once.
		if (getTotalPages() == 0 || page <= getTotalPages()) {
			// if the listView is scroll to buttom,and the item count is full
			// screen
			if (firstVisibleItem + visibleItemCount == totalItemCount || totalItemCount == 1 || totalItemCount == 2
					|| totalItemCount == 3) {
				loadPage(page);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	/**
	 * must call this method to reload the data
	 */
	public final void reload() {
		// Passes the current counter, which after a successful load already points to the next
		// page.
		reloadPage(page);
	}

	public final void setListener(AdapterCallbacks listener) {
		this.listener = listener;
	}

	/**
	 * Clears the rows and the seen-page hashes so that every page can be appended again.
	 */
	public final void reset() {
		page = 1;
		this.clear();
		this.loadedPages.clear();
	}

	/**
	 * Treats the given list as page 1 already loaded, so the next loadPage asks for page 2.
	 */
	public final void setItems(List<T> list) {
		reset();
		this.page = 2;
		this.items = list;
	}

	@Override
	public final List<T> getItems(){
		return this.items;
	}
}
