package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

/**
 * Local new ranking list of all categories. getRequestType and getListLayout return static fields
 * shared by all instances, which LocalNewLoader writes for category 0.
 */
public class LocalNewAppsFragment extends AppRankingListFragment {

	public static int totalCount = 0;
	static int pages = 0;
	
	@Override
	protected final int getListType() {
		return 0;
	}
	
	@Override
	protected final int getRequestType() {
		return totalCount;
	}
	
	@Override
	protected final int getListLayout() {
		return pages;
	}
	
	@Override
	protected final String getStatCategory() {
		return "apps/Local New";
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		return new LocalNewLoader(getActivity(), page, 0);
	}

}
