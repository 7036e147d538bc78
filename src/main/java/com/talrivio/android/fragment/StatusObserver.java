/*
 * Redraws the home list whenever the apps status provider reports a change, provided the fragment
 * is attached and has an adapter.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class StatusObserver
		extends
		ContentObserver {
	final HomeFragment fragment;

	public StatusObserver(final HomeFragment fragment) {
		super(new Handler());
		this.fragment = fragment;
	}

	@Override
	public void onChange(final boolean selfChange) {
		if (fragment.isAdded() && fragment.adapter != null)
			fragment.adapter.notifyDataSetChanged();
	}
}
