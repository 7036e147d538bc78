/*
 * Fetches one page of the local top apps list with the arguments page, "localtop" and "1", and
 * publishes the request's total count and page count into LocalTopAppsFragment's static fields,
 * which that fragment then reports.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto.AppList;

public final class LocalTopAppsLoader extends BaseAsyncLoader <AppListItemProto.AppListItem> {
	private int page = 0;
	
	public LocalTopAppsLoader(Context context, int page) {
		super(context);
		this.page = page;
	}
	
	@Override
	public final List<AppListItemProto.AppListItem> loadItems() {
		Context context = getContext();
		String[] param = new String[] { String.valueOf(page), "localtop", "1" };
		AppListRequest request = AppListRequest.create(context);
		List<AppListItemProto.AppListItem> apps = null;
		AppList list = (AppList) request.request(param);
		// The total count is stored even when the list comes back null or empty, while pages
		// changes only when at least one app arrives; otherwise null is returned.
		LocalTopAppsFragment.totalCount = request.getTotalCount();
		if(list!=null && list.getAppCount()>0) {
			LocalTopAppsFragment.pages = list.getPagesCount();
			apps = list.getAppList();
		}
		return apps;
	}
}
