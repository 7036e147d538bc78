package com.talrivio.android.fragment;

import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.DownloadCallback;

/**
 * Free apps are queued; an app that is not free goes to the purchase first.
 */
final class DownloadFreeSpaceCallback implements DownloadCallback {
	final AppDetailsFragment2 owner;
	final boolean update;

	DownloadFreeSpaceCallback(AppDetailsFragment2 owner, boolean update) {
		this.owner = owner;
		this.update = update;
	}

	@Override
	public final void onResult(boolean value) {
		if (AppUtils.isDownloadable(owner.details)) {
			owner.enqueueDownload(update, value);
		} else {
			PaymentSdk.startPurchase(owner.getActivity(), AppUtils.getPaymentId(owner.details),
					owner.details.getName(), owner.details.getMCoin());
		}
	}
}
