package com.talrivio.android.fragment;

import android.widget.ImageView;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.ActionCallback;
import me.beldavia.utility.SimpleCallback;

/** Goes on with the item's download once the compatibility check or the network prompt is confirmed. */
final class ItemCompatCallback implements SimpleCallback, ActionCallback {
	final AppDetailsFragment2 owner;
	final AppListItemProto.AppListItem item;
	final ImageView image;
	final String category, action, label;
	final long value;
	final int downloadFlag;

	ItemCompatCallback(AppDetailsFragment2 owner, AppListItemProto.AppListItem item, ImageView image, String category,
			String action, String label, long value, int downloadFlag) {
		this.owner = owner;
		this.item = item;
		this.image = image;
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
		this.downloadFlag = downloadFlag;
	}

	@Override
	public final void onConfirm() {
		owner.downloadItem(item, false, image, category, action, label, value, downloadFlag);
	}
}
