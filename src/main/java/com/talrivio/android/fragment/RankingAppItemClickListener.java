/*
 * Handles taps on a whole app row by opening that app's details page and then calling the
 * fragment's onItemOpened hook.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.AppListItemProto;

final class RankingAppItemClickListener implements ItemClickListener {
	final AppRankingListFragment fragment;
	
	RankingAppItemClickListener(AppRankingListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(int position) {
		// Taps that arrive after the fragment is detached are ignored, as are positions that have
		// no item.
		if (!fragment.isAdded()) { return; }
		AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) fragment.adapter.getItem(position);
		if (item != null) {
			fragment.openAppDetails(item.getId(), position, item.getName());
			fragment.onItemOpened(item.getName());
		}
	}
}
