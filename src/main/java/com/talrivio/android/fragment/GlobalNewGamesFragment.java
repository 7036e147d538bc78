/*
 * Ranking list of new games. Each page is created as a NewGamesLoader, which writes the static
 * totalCount and pageCount after every request. getRequestType returns totalCount, getListLayout
 * returns pageCount, and getListType is always 0.
 */
package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class GlobalNewGamesFragment extends AppRankingListFragment {

	public static int totalCount;
	static int pageCount = 0; 

	@Override
	protected final String getStatCategory() {
		return "games/Global New";
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int i) {
		return new NewGamesLoader(getActivity(), i);
	}

	@Override
	protected final int getRequestType() {
		return totalCount;
	}

	@Override
	protected final int getListLayout() {
		return pageCount;
	}
	
	@Override
	protected final int getListType() {
        return 0;
    }

}
