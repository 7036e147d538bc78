/*
 * Paging adapter backed by a LinkedList, so new items can be put at the front and a clear also
 * resets paging to the first page.
 */
package com.talrivio.android.base;

import android.app.Activity;

import com.talrivio.android.LoadStateListener;

import java.util.LinkedList;

public abstract class LinkedListAdapter<T> extends PagingArrayAdapter<T> {

	private LinkedList<T> items;

	public LinkedListAdapter(Activity context, LoadStateListener pager, LinkedList<T> list) {
		super(context, pager, list);
		// Keeps the same list instance given to ArrayAdapter, so changes here change what the
		// adapter shows.
		items = list;
	}

	public final void addItemFirst(T item) {
		assert items != null;
		// Does not call notifyDataSetChanged; the caller must do that to refresh the list.
		items.addFirst(item);
	}

	@Override
	public void clear() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();

			// Paging restarts at page 1, so the next load asks for the first page again. None of
			// this happens when items is null.
			page = 1;
		}
	}

}
