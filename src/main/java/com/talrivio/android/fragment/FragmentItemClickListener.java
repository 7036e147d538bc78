/*
 * Opens the details screen for a tapped app. While the fragment is attached, it reads the item at
 * the tapped position from the fragment's adapter and passes its id to AppUtils.openAppDetails; a
 * null item is ignored.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.utility.AppUtils;

final class FragmentItemClickListener implements ItemClickListener {
	final AppLoaderListFragment fragment;

	FragmentItemClickListener(AppLoaderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int position) {
		if (fragment.isAdded()) {
			AppListItem item = (AppListItem) fragment.adapter.getItem(position);
			if (item != null) {
				AppUtils.openAppDetails(fragment.getActivity(), item.getId());
			}
		}
	}

}
