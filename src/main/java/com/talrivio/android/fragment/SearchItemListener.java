/*
 * Row click handler for search results. It opens the detail page of the app in that row and logs
 * an event whose action combines the 1-based row number with the query.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;

final class SearchItemListener implements ItemClickListener {
	final SearchResultFragment fragment;

	SearchItemListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int row) {
		if (fragment.isAdded()) {
			AppListItemProto.AppListItem item = (AppListItemProto.AppListItem) fragment.adapter.getItem(row);

			if (item != null) {
				fragment.openDetail(item.getId());
				// Row 0 with query "maps" gives the action "1-app details/maps", labelled with the
				// app's name.
				Analytics.trackEvent(fragment.getActivity(), "search_results", (row + 1) + "-app details/" + fragment.query, item.getName(), 1L);
			}
		}
	}
}
