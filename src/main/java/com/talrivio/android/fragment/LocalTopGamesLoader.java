/*
 * Fetches one page of the local top games list with the arguments page, "localtop" and "2", and
 * writes the request's total count and page count into LocalTopGamesFragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto.AppList;

public final class LocalTopGamesLoader extends BaseAsyncLoader <AppListItemProto.AppListItem> {
	private int page = 0;
	
	public LocalTopGamesLoader(Context context, int page) {
		super(context);
		this.page = page;
	}
	
	@Override
	public final List<AppListItemProto.AppListItem> loadItems() {
		Context context = getContext();
		AppListRequest request = AppListRequest.create(context);
		String[] param = new String[] { String.valueOf(page), "localtop", "2" };
		AppList list = (AppList) request.request(param);
		List<AppListItemProto.AppListItem> apps = null;
		// Set even for a null or empty result; pages is updated, and a list returned, only when at
		// least one app comes back, so an empty page keeps the old page count and yields null.
		LocalTopGamesFragment.totalCount = request.getTotalCount(); 
		if(list!=null && list.getAppCount()>0) {
			LocalTopGamesFragment.pages = list.getPagesCount();
			apps = list.getAppList();
		}
		return apps;
	}
}
