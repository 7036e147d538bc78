package com.talrivio.android.base;

import android.content.Context;
import android.widget.CursorAdapter;

/**
 * Shows a GroupedCursor made by a CursorQuery: a header per non-empty section, then its rows.
 */
public abstract class GroupedCursorAdapter extends CursorAdapter {

	public GroupedCursorAdapter(Context context, CursorQuery query) {
		super(context, query.query(context), false);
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
