/*
 * Continues a first download after the requirement dialog by calling checkAndDownload with update
 * set to false, so statusMap is not read again and the dialog is not shown twice.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.SimpleCallback;

final class ResumeDownloadCallback implements SimpleCallback {
	final AppRankingListFragment fragment;
	final int position;
	final int category;
	final AppListItemProto.AppListItem item;
	
	ResumeDownloadCallback(AppRankingListFragment fragment, AppListItemProto.AppListItem item, int position, int category) {
		this.fragment = fragment;
		this.item = item;
		this.position = position;
		this.category = category;
	}
	@Override
	public final void onConfirm() {
		// category reaches checkAndDownload as its fileType.
		fragment.checkAndDownload(item, false, position, category);
	}
}
