/*
 * Brings the download confirmation back into handleItemClick with confirmed set to true.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.ActionCallback;

final class RankingConfirmDownloadCallback implements ActionCallback {
	final AppRankingListFragment fragment;
	final AppListItemProto.AppListItem item;
	final int position;
	final int category;
	
	RankingConfirmDownloadCallback(AppRankingListFragment fragment, AppListItemProto.AppListItem item, int position, int category) {
		this.fragment = fragment;
		this.item = item;
		this.position = position;
		this.category = category;
	}

	@Override
	public final void onConfirm() {
		// Nothing happens if the fragment was detached meanwhile; otherwise the app's status is
		// read again at confirmation time.
		if (fragment.isAdded()) {
			fragment.handleItemClick(item, position, true, category);
		}
	}
}
