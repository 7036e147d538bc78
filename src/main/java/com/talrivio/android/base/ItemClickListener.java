package com.talrivio.android.base;

/**
 * Click on one item of an ItemListAdapter, by its index in the item list.
 */
public interface ItemClickListener {
	void onItemClick(int position);
}
