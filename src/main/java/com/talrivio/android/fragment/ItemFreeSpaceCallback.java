package com.talrivio.android.fragment;

import com.talrivio.android.base.AppActionHelper;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.DownloadCallback;

final class ItemFreeSpaceCallback implements DownloadCallback {
	final AppDetailsFragment2 owner;
	final AppListItemProto.AppListItem item;
	final boolean multiIgnored;
	final AppActionHelper helper;

	ItemFreeSpaceCallback(AppDetailsFragment2 owner, AppListItemProto.AppListItem item, boolean multiIgnored, AppActionHelper helper) {
		this.owner = owner;
		this.item = item;
		this.multiIgnored = multiIgnored;
		this.helper = helper;
	}

	@Override
	public final void onResult(boolean value) {
		helper.startDownloadDefault(item, value, 1);
	}
}
