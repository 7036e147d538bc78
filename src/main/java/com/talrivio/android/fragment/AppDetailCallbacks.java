/*
 * Payment listener for the details fragment. Success starts the download with the fragment's
 * Google-Play-only flag, and cancel aborts the downloads for the shown app's id once details are
 * loaded.
 */
package com.talrivio.android.fragment;

import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.PaymentListener;

final class AppDetailCallbacks implements PaymentListener {
	final AppDetailsFragment2 owner;

	AppDetailCallbacks(AppDetailsFragment2 fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onSuccess() {
		this.owner.startDownload(this.owner.isGooglePlayOnly(), false);
	}

	@Override
	public final void onCancel() {
		if (owner.details != null)
			AppDownloadHelper.abortPackageDownloads(owner.getActivity(), owner.details.getId());
	}
}
