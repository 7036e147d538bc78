/*
 * Loads one page of the top-trends app list with the arguments page, "toptrends", "2", and writes
 * the total and page counts into TopTrendsSecondFragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto.AppList;

public final class TopTrendsSecondLoader extends BaseAsyncLoader<AppListItem>{
	
	private int page = 0;

	public TopTrendsSecondLoader(Context context, int page) {
		super(context);
		this.page = page;
	}

	@Override
	public final List<AppListItem> loadItems (){
		AppListRequest api = AppListRequest.create(getContext());
		AppList apps = (AppList) api.load(new String[]{String.valueOf(page), "toptrends", "2"});
		// The total is written even when the response is empty.
		TopTrendsSecondFragment.totalCount = api.getTotalCount(); 
		List<AppListItem> list = null;
		// A null or empty response returns null and leaves pageCount at its previous value.
		if(apps != null && apps.getAppCount() > 0){
			TopTrendsSecondFragment.pageCount = apps.getPagesCount();
			list = apps.getAppList();
		}
		return list;
	}
}
