/*
 * Loads one page of new apps through AppListRequest, passing the category id as a string with
 * "topnew" and "1". It copies the request's total count and the page count into
 * GlobalNewAppsFragment's static fields, which that fragment's getters return.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class NewAppsLoader extends BaseAsyncLoader<AppListItemProto.AppListItem> {
	
	private int categoryId = 0;

    public NewAppsLoader(Context context, int i) {
        super(context);
        categoryId = i;
    }

	@Override
    public final List<AppListItemProto.AppListItem> loadItems() {
        AppListRequest globalTopAppsRequest = AppListRequest.create(getContext());
        List<AppListItemProto.AppListItem> items = null;
        AppListProto.AppList list = (AppListProto.AppList) globalTopAppsRequest.load(String.valueOf(categoryId), "topnew", "1");
        // Written even when the list is null or empty. pageCount is left unchanged in that case,
        // and null is returned instead of an empty list.
        GlobalNewAppsFragment.totalCount = globalTopAppsRequest.getTotalCount();
        if (list != null && list.getAppCount() > 0) {
            GlobalNewAppsFragment.pageCount = list.getPagesCount();
            items = list.getAppList();
        }
        return items;
    }
}
