package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class AppListStatusObserver extends ContentObserver {

	final AppListFragment fragment;

	public AppListStatusObserver(AppListFragment fragment) {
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
