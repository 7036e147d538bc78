package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.AppUtils;

final class GoToAppDetails implements View.OnClickListener {
	final AppDetailsFragment2 owner;
	final String source;
	final AppListItemProto.AppListItem item;

	GoToAppDetails(AppDetailsFragment2 owner, String source, AppListItemProto.AppListItem item) {
		this.owner = owner;
		this.source = source;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.openAppDetails(owner.getActivity(), item.getId(), "app_details", source, item.getId());
	}
}
