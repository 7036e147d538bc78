/*
 * Loads one page of the home new-apps list with AppListRequest. It also registers a
 * HomeNewListCallback that can post a result to handler, and copies the counts into
 * HomeNewListFragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class HomeNewListLoader extends BaseAsyncLoader<AppListItemProto.AppListItem> {
	
	/**
	 * Also read by HomeNewListCallback, which forwards results only when this equals 1.
	 */
	int categoryId = 0;
	
	Handler handler;

    public HomeNewListLoader(Handler handler, Context context, int i) {
        super(context);
        categoryId = i;
        this.handler = handler;
    }

	@Override
    public final List<AppListItemProto.AppListItem> loadItems() {
        AppListRequest globalTopNewRequest = AppListRequest.create(getContext());
        globalTopNewRequest.setCallback(new HomeNewListCallback(this));
        List<AppListItemProto.AppListItem> items = null;
        // The first load argument is always true here, followed by the category id as a string,
        // "topnew" and "0".
        AppListProto.AppList list = (AppListProto.AppList) globalTopNewRequest.load(true, String.valueOf(categoryId), "topnew", "0");
        // totalCount is written on every call, even when the list is null or empty. pageCount and
        // items change only when at least one app came back, so an empty result returns null.
        HomeNewListFragment.totalCount = globalTopNewRequest.getTotalCount();
        if (list != null && list.getAppCount() > 0) {
            HomeNewListFragment.pageCount = list.getPagesCount();
            items = list.getAppList();
        }
        return items;
    }
	
}
