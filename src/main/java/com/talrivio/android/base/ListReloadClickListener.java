package com.talrivio.android.base;

import android.view.View;

/**
 * Reload button of a list screen's error view.
 */
final class ListReloadClickListener implements View.OnClickListener {

	private final BaseListFragment fragment;

	ListReloadClickListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.reload();
	}
}
