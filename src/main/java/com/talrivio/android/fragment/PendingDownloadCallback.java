package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.SimpleCallback;

/**
 * Called when the compatibility check lets the user continue. It starts the download with
 * fromDefault false.
 */
final class PendingDownloadCallback implements SimpleCallback {
	final TopicDetailsFragment owner;
	final AppDetailsProto.AppDetails details;
	final int itemStatus;

	PendingDownloadCallback(TopicDetailsFragment xowner,
			AppDetailsProto.AppDetails xdetails,
			int xitemStatus) {
		owner = xowner;
		details = xdetails;
		itemStatus = xitemStatus;
	}

	@Override
	public final void onContinue() {
		owner.startDownload(details, false, itemStatus);
	}
}
