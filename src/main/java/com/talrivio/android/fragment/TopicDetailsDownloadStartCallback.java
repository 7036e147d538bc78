/*
 * Runs after the user confirms the download size. It copies the fields the download helper needs
 * from the app details into a new list item and hands that item to the fragment's actionHelper.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.DownloadConfirmCallback;

final class TopicDetailsDownloadStartCallback implements DownloadConfirmCallback {
	final TopicDetailsFragment owner;
	final AppDetailsProto.AppDetails details;
	final boolean fromDefault;

	TopicDetailsDownloadStartCallback(TopicDetailsFragment xowner,
			AppDetailsProto.AppDetails xdetails,
			boolean xfromDefault) {
		owner = xowner;
		details = xdetails;
		fromDefault = xfromDefault;
	}

	@Override
	public final void onConfirmed(boolean xexitCancelable) {
		AppListItemProto.AppListItem li = new AppListItemProto.AppListItem();
		li.setName(details.getName());
		li.setId(details.getId());
		li.setDownloadURL(details.getDownloadURL());
		li.setIconURL(details.getIconURL());
		li.setVersion(details.getVersion());
		li.setVersionCode(details.getVersionCode());
		li.setSignature(details.getSignature());
		li.setMCoin(details.getMCoin());
		// fromDefault is true only when handleAppAction took its status-500 branch; that path
		// calls startDownloadDefault, while the other path passes an extra argument of 2.
		if (fromDefault) {
			owner.actionHelper.startDownloadDefault(li, xexitCancelable, 5);
		} else {
			owner.actionHelper.startDownload(li,
					xexitCancelable, 2, 5);
		}
	}

}
