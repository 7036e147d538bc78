/*
 * Runs on the thread that HomeItemHelper.syncInBackground starts. It records a home item view in
 * ViewCounter, then uploads the recorded views through SyncService if the fragment is still
 * attached.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.service.SyncService;

import me.beldavia.utility.ViewCounter;

final class SyncRunnable implements Runnable {
	
	SyncRunnable(HomeFragment fragment, int itemPosition, int itemType) {
		this.fragment = fragment;
		this.itemPosition = itemPosition;
		this.itemType = itemType;
	}
	@Override
	public final void run() {
		ViewCounter.getInstance(fragment.getActivity()).recordView(itemPosition, itemType);
		// The fragment may be detached while the thread runs, so the upload checks isAdded first.
		if (fragment.isAdded()) {
			SyncService.uploadHomeViews(fragment.getActivity());
		}							
	}

	private final HomeFragment fragment;
	private final int itemPosition;
	private final int itemType;
}
