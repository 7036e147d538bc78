/*
 * Loads one page of the top-rated list with the arguments page, "toprated", "0", and registers a
 * TopRatedRefreshCallback on the request. The page and replyHandler fields are package-visible so
 * that callback can read them.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto.AppList;

public final class TopRatedRefreshLoader extends BaseAsyncLoader<AppListItem>{
	
	int page = 0;
	Handler replyHandler;

	public TopRatedRefreshLoader(Handler replyHandler, Context context, int page) {
		super(context);
		this.page = page;
		this.replyHandler = replyHandler;
	}

	@Override
	public final List<AppListItem> loadItems (){
		AppListRequest api = AppListRequest.create(getContext());
		api.setCallback(new TopRatedRefreshCallback(this));
		// The first argument is true only for page 1; page 2, for example, passes false.
		AppList apps = (AppList) api.loadWithCache(page == 1, new String[]{String.valueOf(page), "toprated", "0"});
		// The total is written before the response is checked, even for an empty result.
		TopRatedFragment.totalCount = api.getTotalCount(); 
		List<AppListItem> list = null;
		// A null or empty response returns null and leaves pageCount unchanged.
		if(apps != null && apps.getAppCount() > 0){
			TopRatedFragment.pageCount = apps.getPagesCount();
			list = apps.getAppList();
		}
		return list;
	}
}
