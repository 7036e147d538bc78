package com.talrivio.android.base;

import android.database.Cursor;
import android.database.MergeCursor;

/**
 * The rows of several section cursors one after another. In list positions each non-empty
 * section starts with a header row.
 */
public class GroupedCursor extends MergeCursor {

	private final int[] sizes;

	public GroupedCursor(Cursor[] sections) {
		super(sections);
		sizes = new int[sections.length];
		for (int i = 0; i < sections.length; i++) {
			sizes[i] = sections[i] == null ? 0 : sections[i].getCount();
		}
	}

	/** Number of list positions: rows plus one header per non-empty section. */
	public int getItemCount() {
		int count = getCount();
		for (int size : sizes) {
			if (size > 0) {
				count++;
			}
		}
		return count;
	}

	/** Section index when the list position is a header, else -1. */
	public int getHeaderIndex(int position) {
		for (int i = 0; i < sizes.length; i++) {
			if (sizes[i] == 0) {
				continue;
			}
			if (position == 0) {
				return i;
			}
			position -= 1 + sizes[i];
			if (position < 0) {
				return -1;
			}
		}
		return -1;
	}

	/** Moves to the row shown at the list position; false for a header. */
	public boolean moveToItem(int position) {
		int offset = 0;
		for (int size : sizes) {
			if (size == 0) {
				continue;
			}
			if (position == 0) {
				return false;
			}
			if (position <= size) {
				return moveToPosition(offset + position - 1);
			}
			position -= 1 + size;
			offset += size;
		}
		return false;
	}
}
