package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.net.api.AppListApi;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto.AppList;

/**
 * Requests one page of the "localnew" list for a category and stores its counts in the static
 * fields of the fragment that shows it: LocalNewFragment, or LocalNewAppsFragment for category 0 (all).
 */
public final class LocalNewLoader extends
		BaseAsyncLoader<AppListItem> {
	private int page = 0;
	private final int categoryId;

	public LocalNewLoader(Context context, int page, int categoryId) {
		super(context);
		this.page = page;
		this.categoryId = categoryId;
	}

	@Override
	public final List<AppListItem> loadItems() {
		List<AppListItem> items = null;
		AppListApi api = AppListApi
				.getInstance(getContext());
		AppList appList = (AppList) api.request(new String[] {
				String.valueOf(categoryId), "localnew",
				String.valueOf(page) });
		// The total is stored even when the response is null or empty.
		if (categoryId == 0) LocalNewAppsFragment.totalCount = api.getTotalCount();
		else LocalNewFragment.totalCount = api.getTotalCount();
		if (appList != null && appList.getAppCount() > 0) {
			// Updated only for a non-empty page. Otherwise the old value stays and null is
			// returned.
			if (categoryId == 0) LocalNewAppsFragment.pages = appList.getPagesCount();
			else LocalNewFragment.pageCount.put(categoryId, appList.getPagesCount());
			items = appList.getAppList();
		}
		return items;
	}

}
