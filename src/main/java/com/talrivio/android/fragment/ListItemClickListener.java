package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.utility.AppUtils;

/**
 * Opens app details for a tapped position by reading the item from the fragment's TopTrendsListAdapter
 * and passing its id to AppUtils.openAppDetails. It checks only that the adapter exists, not that
 * the fragment is attached; a null item is ignored.
 */
final class ListItemClickListener implements ItemClickListener {


	final AppLoaderPagedListFragment fragment;
	
	ListItemClickListener(AppLoaderPagedListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(int position) {
		if(fragment.adapter != null) {
			AppListItem item = (AppListItem) fragment.adapter.getItem(position);

			if (item != null) {
				AppUtils.openAppDetails(fragment.getActivity(), item.getId());
			}
		}
	}

}
