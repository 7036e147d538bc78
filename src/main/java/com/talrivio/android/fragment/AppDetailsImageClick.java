package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;

import me.beldavia.protobuf.AppListItemProto;

final class AppDetailsImageClick implements View.OnClickListener {
	final AppDetailsFragment2 owner;
	final AppListItemProto.AppListItem item;
	final ImageView image;
	final String category;
	final int downloadFlag;

	AppDetailsImageClick(AppDetailsFragment2 owner, AppListItemProto.AppListItem item, ImageView image, String category, int downloadFlag) {
		this.owner = owner;
		this.item = item;
		this.image = image;
		this.category = category;
		this.downloadFlag = downloadFlag;
	}

	@Override
	public final void onClick(View view) {
		owner.handleItemClick(item, image, "app_details", category, item.getId(), 1L, false, downloadFlag);
	}
}
