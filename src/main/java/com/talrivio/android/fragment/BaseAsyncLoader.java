/*
 * Base for list loaders. It keeps the last list, hands it back at once on restart, and reloads in
 * the background when nothing is cached or the content changed. Subclasses supply loadItems. After
 * each load the loader records whether ApiClient.unreachable() is true, and callers read that
 * through failed(Loader).
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.api.ApiClient;

public abstract class BaseAsyncLoader<T> extends
		AsyncTaskLoader<List<T>> {
	
	/**
	 * Last delivered list; null until the first result and again after reset.
	 */
	List<T> items;

	/** The last load's request found no server: an empty result is a failure, not an empty list. */
	private volatile boolean failed;

	public static boolean failed(Loader<?> loader) {
		return loader instanceof BaseAsyncLoader && ((BaseAsyncLoader<?>) loader).failed;
	}



	public BaseAsyncLoader(Context context) {
		super(context);
	}

	/*
	 * @see
	 * android.support.v4.content.Loader#deliverResult(java.lang.Object)
	 */
	@Override
	public void deliverResult(List<T> data) {
		// Goes through setResult, so a result is cached even while the loader is stopped and
		// passed on only when it is started.
		setResult(data);
	}

	/*
	 * @see
	 * android.support.v4.content.AsyncTaskLoader#loadInBackground()
	 */
	@Override
	public List<T> loadInBackground() {
		ApiClient.unreachable();
		List<T> result = loadItems();
		failed = ApiClient.unreachable();
		return result;
	}

	public abstract List<T> loadItems();

	@Override
	public void onCanceled(List<T> data) {
		super.onCanceled(data);

	}

	/**
	 * Sets a new result to be delivered.
	 */
	private void setResult(List<T> data) {
		isReset();

		items = data;

		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {

		if (items != null) {
			setResult(items);
		}

		// A cached list is delivered first and then reloaded only if the content changed; with no
		// cache a load is always forced.
		if (takeContentChanged() || items == null) {

			forceLoad();
		}
	}

	@Override
	protected void onReset() {
		super.onReset();

		onStopLoading();

		if (items != null) {
			List<T> oldResult = items;
			items = null;

		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	public final int removeItem(T item) {
		if (items != null) {
			items.remove(item);
		}
		return items == null ? 0 : items.size();
	}

}
