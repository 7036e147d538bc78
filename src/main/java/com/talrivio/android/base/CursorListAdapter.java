/*
 * CursorAdapter base that also accepts list scroll events. It keeps the context for subclasses,
 * and its scroll callbacks do nothing unless a subclass overrides them.
 */
package com.talrivio.android.base;

import android.content.Context;
import android.database.Cursor;
import android.widget.AbsListView;
import android.widget.CursorAdapter;

public abstract class CursorListAdapter extends CursorAdapter implements AbsListView.OnScrollListener {

	/**
	 * The same context passed to the CursorAdapter constructor, exposed to subclasses.
	 */
	public Context context;

	public CursorListAdapter(Context context, Cursor c) {
		super(context, c);
		this.context = context;
	}

	/**
	 * Does nothing here, so attaching this adapter as a scroll listener has no effect by default.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
