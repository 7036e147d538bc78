/*
 * Home-screen top list. Every loader it creates gets this fragment's HomeTopListHandler, so a
 * callback result can be posted back and applied here. totalCount and pageCount are static and are
 * written by the loader and handler.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class HomeTopListFragment extends AppListFragment {
	
	public static int totalCount = 0;
	
	static int pageCount = 0; 
	
	/**
	 * Created together with the fragment and shared by every loader that createLoader builds.
	 */
	private Handler handler = new HomeTopListHandler(this);
	
	@Override
	protected final String getCategoryName() {
		return "Home_List/Global Top";
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int i) {
		Loader<List<AppListItemProto.AppListItem>> loader = new HomeTopListLoader(
				handler, getActivity(), i);
		return loader;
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
        // This subclass's source type is 2, whereas the global lists return 0.
        return 2;
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
