/*
 * Home-screen list of new apps. Every loader it creates gets this fragment's HomeNewListHandler,
 * so a callback result can be posted back and applied here. totalCount and pageCount are static
 * and are written by the loader and handler.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class HomeNewListFragment extends AppRankingListFragment {
	
	public static int totalCount;
	static int pageCount = 0; 
	
	/**
	 * Created together with the fragment and shared by every loader that createLoader builds.
	 */
	private Handler handler = new HomeNewListHandler(this);
	
	@Override
	protected final String getStatCategory() {
		return "Home_List/Global New";
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int i) {
		Loader<List<AppListItemProto.AppListItem>> loader = new HomeNewListLoader(
				handler, getActivity(), i);
		return loader;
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
        // This subclass's list type is 3, whereas the global lists return 0.
        return 3;
    }
	
}
