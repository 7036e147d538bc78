/*
 * Item click listener for the app grid that looks up the clicked item in the fragment's adapter
 * and opens that app's details page by its id.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.utility.AppUtils;

final class AppItemClickListener implements ItemClickListener {
	
	final AppGridFragment owner;
	
	AppItemClickListener(AppGridFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public final void onItemClick(int index) {
		// The adapter is null after onDestroyView, and then the click is ignored.
		if (owner.adapter != null) {
			AppListItem app = (AppListItem) owner.adapter.getItem(index);
			AppUtils.openAppDetails(owner.getActivity(), app.getId());

		}
	}
}
