package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Follows the apps status provider so the details buttons and progress show the current state.
 */
final class DetailsStatusObserver extends ContentObserver {
	final AppDetailsFragment2 owner;

	DetailsStatusObserver(AppDetailsFragment2 owner) {
		super(new Handler());
		this.owner = owner;
	}

	@Override
	public final void onChange(boolean selfChange) {
		if (owner.isAdded())
			owner.notifyHandler();
	}
}
