/*
 * Callback invoked by RowClickListener with the clicked cell and its item.
 */
package me.beldavia.ui;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View view, Object item);
}
