/*
 * Forwards a cell click to the adapter's current listener together with the cell's item, which may
 * be null.
 */
package me.beldavia.ui;

import android.view.View;

final class RowClickListener implements View.OnClickListener {

	final RowAdapter adapter;
	
	final RowItem item;

	RowClickListener(RowAdapter adapter, RowItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.listener != null)
			adapter.listener.onItemClick(v, item);
	}

}
