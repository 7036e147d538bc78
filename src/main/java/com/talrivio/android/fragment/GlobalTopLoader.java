/*
 * Called off the main thread from BaseAsyncLoader.loadInBackground. The request arguments are
 * category id, "top" and page, so category 5, page 2 gives {"5","top","2"}.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.net.api.AppListApi;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto.AppList;

/**
 * Requests one page of the "top" list for a category and stores its counts
 * in GlobalTopFragment's static fields.
 */
public final class GlobalTopLoader extends
		BaseAsyncLoader<AppListItem> {
	private int page = 0;

	private final int categoryId;

	public GlobalTopLoader(Context context, int page, int categoryId) {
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
				String.valueOf(categoryId), "top",
				String.valueOf(page) });
		// Set on every call, even one that returns no apps, replacing the earlier total.
		GlobalTopFragment.totalCount = api.getTotalCount();
		if (appList != null && appList.getAppCount() > 0) {
			// Only a page with at least one app updates this category's count and yields a list;
			// otherwise null is returned.
			GlobalTopFragment.pageCount.put(categoryId, appList.getPagesCount());
			items = appList.getAppList();
		}
		return items;
	}

}
