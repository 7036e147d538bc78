/*
 * Confirmation callback that starts the details fragment's download with arguments false and true.
 */
package com.talrivio.android.fragment;

import me.beldavia.utility.SimpleCallback;

final class RefreshCallback implements SimpleCallback {
	final AppDetailsFragment2 owner;

	RefreshCallback(AppDetailsFragment2 fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onConfirm() {
		this.owner.startDownload(false, true);
	}
}
