/*
 * Turns dividers back on for the review list's header and footer once the review adapter reports a
 * finished load or the end of the data. The base callback runs first.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.AdapterCallbacks;

final class DetailListListener extends AdapterCallbacks {

	final ImageSharedDetailFragment owner;

	DetailListListener(ImageSharedDetailFragment fragment) {
		super(fragment);
		owner = fragment;
	}

	@Override
	public final void onLoadComplete() {
		// Nothing happens once the fragment is detached.
		if (owner.isAdded()) {
			super.onLoadComplete();
			// getListView throws IllegalStateException when the fragment's content view does not
			// exist yet. That case is logged and skipped.
			try {
				owner.getListView().setHeaderDividersEnabled(true);
				owner.getListView().setFooterDividersEnabled(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onNoMoreData() {
		if (owner.isAdded()) {
			super.onNoMoreData();
			try {
				owner.getListView().setHeaderDividersEnabled(true);
				owner.getListView().setFooterDividersEnabled(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

}
