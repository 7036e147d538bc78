/*
 * Loader for one page of the "apps/collection/globalgame" list. Its mode is the page index given
 * by AppGridAdapter and is sent as the request's only argument. loadItems updates the shared
 * statics AppGridFragment.sourceType and pageCount, and returns the page's items.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.PageAppListRequest;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto.AppList;

public final class GlobalGameCollectionLoader extends BaseAsyncLoader<AppListItem> {
	
	/**
	 * Mode 1 also turns on the boolean flag of PageAppListRequest.load and makes the callback post
	 * its result to the handler.
	 */
	int mode = 0;
	Handler handler;
	
	public GlobalGameCollectionLoader(Handler handler, Context context, int mode) {
		super(context);
		this.mode = mode;
		this.handler = handler;
	}

	@Override
	public final List<AppListItem> loadItems() {
		Context context = getContext();
		PageAppListRequest appApi = new PageAppListRequest(context, "apps/collection/globalgame");
		appApi.setCallback(new AppListLoaderCallback(this));

		// For mode 3, the call is load(false, {"3"}).
		AppList appList = (AppList) appApi.load((mode == 1), new String[]{String.valueOf(mode)});
		
		// This is set on every load, even one that returns nothing.
		AppGridFragment.sourceType = appApi.getTotalCount();
		List<AppListItem> list = null;
		// A null or empty result leaves pageCount as it was, and the method returns null.
		if (appList != null && appList.getAppCount() > 0) {
			AppGridFragment.pageCount = appList.getPagesCount();
			list = appList.getAppList();
		}
		
		if (list != null) {
			return list;
		} else {
			return null;
		}
	}
}
