/*
 * Loads one page of top games through AppListRequest, passing the category id as a string with
 * "topdownload" and "2". It copies the request's total count and the page count into
 * GlobalTopGamesFragment's static fields, which that fragment's getters return.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class TopGamesLoader extends BaseAsyncLoader<AppListItemProto.AppListItem> {

	private int categoryId = 0;

    public TopGamesLoader(Context context, int i) {
        super(context);
        categoryId = i;
    }

	@Override
    public final List<AppListItemProto.AppListItem> loadItems() {
		
        AppListRequest globalTopGamesRequest = AppListRequest.create(getContext());
        List<AppListItemProto.AppListItem> items = null;
        AppListProto.AppList list = (AppListProto.AppList) globalTopGamesRequest.load(String.valueOf(categoryId), "topdownload", "2");
        
        // Written even when the list is null or empty. pageCount keeps its previous value in that
        // case, and the method returns null rather than an empty list.
        GlobalTopGamesFragment.totalCount = globalTopGamesRequest.getTotalCount();
        
        if (list != null && list.getAppCount() > 0) {
        	GlobalTopGamesFragment.pageCount = list.getPagesCount();
            items = list.getAppList();
        }
        
        return items;
    }

}
