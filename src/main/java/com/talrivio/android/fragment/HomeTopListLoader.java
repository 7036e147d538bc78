/*
 * Loads one page of the home top list with AppListRequest. It also registers a HomeTopListCallback
 * that can post a result to handler, and copies the counts into HomeTopListFragment's static
 * fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class HomeTopListLoader extends BaseAsyncLoader<AppListItemProto.AppListItem> {
	
	/**
	 * Also read by HomeTopListCallback, which forwards results only when this equals 1.
	 */
	int categoryId = 0;
	Handler handler;

    public HomeTopListLoader(Handler handler, Context context, int i) {
        super(context);
        categoryId = i;
        this.handler = handler;
    }

	@Override
    public final List<AppListItemProto.AppListItem> loadItems() {
        AppListRequest globalTopAppsRequest = AppListRequest.create(getContext());
        globalTopAppsRequest.setCallback(new HomeTopListCallback(this));
        List<AppListItemProto.AppListItem> items = null;
        // The first load argument is categoryId == 1: true for category 1 and false for any other.
        // The remaining arguments are the id as a string, "topdownload" and "0".
        AppListProto.AppList list = (AppListProto.AppList) globalTopAppsRequest.load((categoryId == 1), String.valueOf(categoryId), "topdownload", "0");
        // totalCount is written on every call. pageCount and items change only for a non-empty
        // list, so an empty or null result returns null.
        HomeTopListFragment.totalCount = globalTopAppsRequest.getTotalCount();
        if (list != null && list.getAppCount() > 0) { 
        	HomeTopListFragment.pageCount = list.getPagesCount();
            items = list.getAppList();
        }
        
        return items;
    }
	
}
