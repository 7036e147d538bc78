/*
 * Carries an item through the network prompt; on confirmation it re-runs handleItemAction with
 * ignoreConnection set, skipping the compatibility check, and only while the fragment is still
 * attached.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.ActionCallback;

final class ConfirmDownloadCallback implements ActionCallback {
	final AppListFragment page;
	final AppListItemProto.AppListItem item;
	final int position;
	final int source;

	ConfirmDownloadCallback(AppListFragment page, AppListItemProto.AppListItem item, int position,
			int source) {
		this.page = page;
		this.item = item;
		this.position = position;
		this.source = source;
	}

	@Override
	public final void onConfirm() {
		if (page.isAdded())
			page.handleItemAction(item, position, true, source);
	}

}
