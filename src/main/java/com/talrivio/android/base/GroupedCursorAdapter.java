package com.talrivio.android.base;

import android.content.Context;
import android.widget.CursorAdapter;

/**
 * Shows a GroupedCursor made by a CursorQuery: a header per non-empty section, then its rows.
 */
public abstract class GroupedCursorAdapter extends CursorAdapter {

	private final CursorQuery query;

	public GroupedCursorAdapter(Context context, CursorQuery query) {
		super(context, query.query(context), false);
		this.query = query;
	}

	/** Queries every section again, so rows that changed section move there. */
	public void requery() {
		changeCursor(query.query(mContext));
	}

	@Override
	public GroupedCursor getCursor() {
		return (GroupedCursor) super.getCursor();
	}

	@Override
	public int getCount() {
		GroupedCursor cursor = getCursor();
		return cursor == null ? 0 : cursor.getItemCount();
	}

	public int getHeaderIndex(int position) {
		return getCursor().getHeaderIndex(position);
	}
}
