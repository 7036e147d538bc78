/*
 * Game list backed by TopGamesLoader pages. The loader writes the static totalCount and pageCount
 * after every request. getSortType returns totalCount, getPageType returns pageCount, and
 * getSourceType is always 0.
 */
package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class GlobalTopGamesFragment extends AppListFragment {
	
	public static int totalCount = 0;
	static int pageCount = 0;

	@Override
	protected final String getCategoryName() {
		return "games/Global Top";
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int i) {
		return new TopGamesLoader(getActivity(), i);
	}

	@Override
	protected final int getSortType() {
		return totalCount;
	}

	@Override
	protected final int getPageType() {
		return pageCount;
	}
	
	@Override
	protected final int getSourceType() {
        return 0;
    }

}
