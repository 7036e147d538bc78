/*
 * Top-trends paged list fragment fed by TopTrendsFirstLoader; the loader writes the static page
 * and total counts, so all instances share them.
 */
package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto.AppListItem;

public class TopTrendsFirstFragment extends AppLoaderPagedListFragment {
	
	public static int totalCount = 0;
	static int pageCount = 0;
	
	@Override
	protected final Loader<List<AppListItem>> createLoader(int page) {

		return new TopTrendsFirstLoader(getActivity(), page);
	}

	@Override
	protected final int getPageCount() {
		return pageCount;
	}

	@Override
	protected final int getListType() {
		return totalCount;
	}
	
}
