/*
 * Keeps a fragment's adapter in step with content changes. It redraws the rows only while the
 * fragment is attached and its adapter exists, so changes arriving before setup or after detach
 * are ignored.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class ListDataObserver extends ContentObserver {

	final AppRankingListFragment fragment;

	public ListDataObserver(AppRankingListFragment fragment) {
		// new Handler() binds to the looper of the constructing thread, so onChange is delivered
		// on that thread.
		super(new Handler());
		this.fragment = fragment;
	}

	@Override
	public final void onChange(boolean selfChange) {
		if (fragment.isAdded() && fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
