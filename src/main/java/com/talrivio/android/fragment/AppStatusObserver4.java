package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class AppStatusObserver4 extends ContentObserver {

	final AppListFragment fragment;

	public AppStatusObserver4(AppListFragment fragment) {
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
