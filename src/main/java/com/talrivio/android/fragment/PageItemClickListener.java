/*
 * Opens the details page for a tapped list item, reading the item from the fragment's adapter by
 * position and doing nothing when the fragment is detached or the position yields no item.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.AppListItemProto;

final class PageItemClickListener implements ItemClickListener {
	final AppListFragment page;

	PageItemClickListener(AppListFragment page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(int position) {
		if (page.isAdded()) {
			AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) page.adapter.getItem(position);
			if (item != null) {
				page.showDetails(item.getId(), position, item.getName() + page.getDetailsSuffix());
			}
		}
	}
}
