package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.ActionCallback;

/**
 * After the network prompt, this re-enters handleAppAction with forceDownload true, which skips
 * the compatibility check. It is ignored once the fragment is detached.
 */
final class RetryStatusCallback implements ActionCallback {
	final TopicDetailsFragment owner;
	final AppDetailsProto.AppDetails details;
	final int itemStatus;

	RetryStatusCallback(TopicDetailsFragment xowner,
			AppDetailsProto.AppDetails xdetails,
			int xitemStatus) {
		owner = xowner;
		details = xdetails;
		itemStatus = xitemStatus;
	}

	@Override
	public final void onProceed() {
		if (owner.isAdded()) {
			owner.handleAppAction(details, true, itemStatus);
		}
	}
	
}
