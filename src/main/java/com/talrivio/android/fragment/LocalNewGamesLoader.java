/*
 * Loads one list of locally new apps from the API for a given list type, with the fetch arguments
 * list type, "localnew" and "1". It publishes the server's total count and page count into static
 * fields of LocalNewAppsFragment, where that fragment reads them.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class LocalNewGamesLoader extends BaseAsyncLoader<AppListItemProto.AppListItem>
{
    private int listType = 0;
    
    public LocalNewGamesLoader(Context context, int listType)
    {
        super(context);
        this.listType = listType;
    }

    @Override
    public List<AppListItemProto.AppListItem> loadItems()
    {
        AppListRequest client = AppListRequest.create(getContext());
        AppListProto.AppList appList = (AppListProto.AppList) client.fetch(new String[] { listType + "", "localnew", "1" });
        LocalNewAppsFragment.totalCount = client.getTotalCount();
        List<AppListItemProto.AppListItem> applist = null;
        // An empty or missing response leaves pages untouched and returns null rather than an
        // empty list.
        if (appList != null && appList.getAppCount() > 0)
        {
            LocalNewAppsFragment.pages = appList.getPagesCount();
            applist = appList.getAppList();
        }
        return applist;
    }
}
