package com.talrivio.android.fragment;

import me.beldavia.utility.ActionCallback;

final class ConditionalUpdateCallback implements ActionCallback {
	final AppDetailsFragment2 owner;

	final boolean shouldUpdate;

	final boolean forceRefresh;

	ConditionalUpdateCallback(AppDetailsFragment2 paramAppDetailFragment,
			boolean paramBoolean1, boolean paramBoolean2) {
		this.owner = paramAppDetailFragment;
		this.shouldUpdate = paramBoolean1;
		this.forceRefresh = paramBoolean2;
	}

	@Override
	public final void onConfirm() {
		// Nothing runs when shouldUpdate is false. forceRefresh chooses the update flow; otherwise
		// it checks compatibility and downloads.
		if (this.shouldUpdate) {
			if (this.forceRefresh) {
				this.owner.onUpdateApplication(null);
			} else {
				this.owner.checkCompatAndDownload(true);
			}
		}
	}
}
