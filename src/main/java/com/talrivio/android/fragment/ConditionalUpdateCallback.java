/*
 * Confirmation callback that does nothing unless shouldUpdate is set. When it is set, forceRefresh
 * chooses between onUpdateApplication(null) and checkCompatAndDownload(true) on the details
 * fragment.
 */
package com.talrivio.android.fragment;

import me.beldavia.utility.ActionCallback;

final class ConditionalUpdateCallback implements ActionCallback {
	final AppDetailsFragment2 owner;

	final boolean shouldUpdate;

	final boolean forceRefresh;

	ConditionalUpdateCallback(AppDetailsFragment2 fragment,
			boolean shouldUpdate, boolean forceRefresh) {
		this.owner = fragment;
		this.shouldUpdate = shouldUpdate;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public final void onConfirm() {
		if (this.shouldUpdate) {
			if (this.forceRefresh) {
				this.owner.onUpdateApplication(null);
			} else {
				this.owner.checkCompatAndDownload(true);
			}
		}
	}
}
