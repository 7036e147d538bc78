package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

/** Redraws the result rows' status buttons when a download or install status changes. */
final class SearchResultStatusObserver extends ContentObserver {
	final SearchResultFragment fragment;

	SearchResultStatusObserver(SearchResultFragment fragment) {
		super(new Handler());
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
