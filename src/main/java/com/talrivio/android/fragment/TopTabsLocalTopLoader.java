/*
 * Loads one page of the local top list with the arguments page, "localtop" and "0", and registers
 * a LocalTopResultCallback that may push a page-1 result to the fragment's handler. The page and
 * handler fields are package-visible because that callback reads them.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto.AppList;

public final class TopTabsLocalTopLoader extends BaseAsyncLoader <AppListItemProto.AppListItem> {
	int page = 0;
	Handler handler;
	public TopTabsLocalTopLoader(Handler handler, Context context, int page) {
		super(context);
		this.page = page;
		this.handler = handler;
	}
	
	@Override
	public final List<AppListItemProto.AppListItem> loadItems() {
		Context context = getContext();
		String[] param = new String[] { String.valueOf(page), "localtop", "0" };
		AppListRequest request = AppListRequest.create(context);
		request.setCallback(new LocalTopResultCallback(this));
		// The flag is true only for page 1, the one page the callback acts on.
		AppList list = (AppList) request.request(page==1, param);
		List<AppListItemProto.AppListItem> apps = null;
		// The total count is stored for every result; pages and the returned list only when apps
		// arrive, otherwise null is returned.
		TopTabsLocalTopFragment.totalCount = request.getTotalCount();
		if(list!=null && list.getAppCount()>0) {
			TopTabsLocalTopFragment.pages = list.getPagesCount();
			apps = list.getAppList();
		}
		return apps;
	}
}
