/*
 * Top-rated list fragment whose loaders are built with a TopRatedRefreshHandler, so a later page-1
 * result can replace the shown list. The static counts are shared across instances and written by
 * both the loader and the handler.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto.AppListItem;

public class TopRatedFragment extends AppLoaderListFragment {

	public static int totalCount = 0;
	static int pageCount = 0;
	private Handler refreshHandler = new TopRatedRefreshHandler(this);

	@Override
	protected final Loader<List<AppListItem>> createLoader(int page) {

		return new TopRatedRefreshLoader(refreshHandler, getActivity(), page);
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
