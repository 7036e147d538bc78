package com.talrivio.android.base;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One query per section: the same uri and projection, a where clause and sort order per section.
 */
public class CursorQuery {

	private final Uri uri;
	private final String[] projection;
	private final String[] where;
	private final String[] sortOrders;

	public CursorQuery(Uri uri, String[] projection, String[] where, String[] sortOrders) {
		this.uri = uri;
		this.projection = projection;
		this.where = where;
		this.sortOrders = sortOrders;
	}

	public GroupedCursor query(Context context) {
		Cursor[] sections = new Cursor[where.length];
		for (int i = 0; i < where.length; i++) {
			sections[i] = context.getContentResolver().query(uri, projection, where[i], null, sortOrders[i]);
		}
		return new GroupedCursor(sections);
	}
}
