package com.talrivio.android.base;

import android.view.View;

/**
 * Passes a click on an ItemListAdapter cell on as the item's index.
 */
final class ItemViewClickListener implements View.OnClickListener {

	private final ItemClickListener listener;
	private final int position;

	ItemViewClickListener(ItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		listener.onItemClick(position);
	}
}
