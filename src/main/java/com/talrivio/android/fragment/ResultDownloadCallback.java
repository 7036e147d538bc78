package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.utility.DownloadConfirmCallback;

final class ResultDownloadCallback implements DownloadConfirmCallback {
	final SearchResultFragment fragment;
	final boolean update;
	final AppListItem item;
	final int src;

	ResultDownloadCallback(SearchResultFragment fragment, boolean update, AppListItem item, int src) {
		this.fragment = fragment;
		this.update = update;
		this.item = item;
		this.src = src;
	}

	@Override
	public void onConfirmed(boolean manInstall) {
		if (update) {
			fragment.actionHelper.startDownloadDefault(item, manInstall, src);
		} else {
			fragment.actionHelper.startDownload(item, manInstall, 2, src);
		}
	}
}
