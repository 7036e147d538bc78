package com.talrivio.android.fragment;

import android.os.Handler;
import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

/**
 * Local top list loaded through TopTabsLocalTopLoader. A page-1 callback result reaches this fragment
 * through the handler and replaces the list.
 */
public class TopTabsLocalTopFragment extends AppListFragment  {
		
	public static int totalCount = 0;
	static int pages = 0;
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment, so handleMessage
	 * runs there.
	 */
	private Handler handler = new LocalTopHandler(this);
	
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
		return "Local Top";
	}
	
	@Override
	protected final Loader<List<AppListItemProto.AppListItem>> createLoader(int page) {
		return new TopTabsLocalTopLoader(handler, getActivity(), page);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
