/*
 * Shows the local top apps list in pages, with a fixed source type of 0 and the category name
 * "apps/Local Top". The sort and page values it reports are the static fields that
 * LocalTopAppsLoader overwrites on each load, shared by every instance.
 */
package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class LocalTopAppsFragment extends AppListFragment {
	
	public static int totalCount = 0;
	static int pages = 0;
	
	@Override
	protected final int getSourceType() {
		return 0;
	}
	
	@Override
	protected final int getSortType() {
		return totalCount;
	}

	@Override
	protected final int getPageType() {
		return pages;
	}
	
	@Override
	protected final String getCategoryName() {
		return "apps/Local Top";
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		return new LocalTopAppsLoader(getActivity(), page);
	}
}
