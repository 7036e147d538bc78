/*
 * Performs the same fetch as LocalNewGamesLoader but with "2" as the last argument. It reports the
 * total count and page count into LocalNewGamesFragment's statics, where that fragment's getters
 * read them back.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.client.ApiClient;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class LocalNewGamesPageLoader extends AppListLoader<AppListItemProto.AppListItem>
{
    private int listType = 0;
    
    public LocalNewGamesPageLoader(Context context, int listType)
    {
        super(context);
        this.listType = listType;
    }
    

    @Override
    public List<AppListItemProto.AppListItem> loadItems()
    {
        ApiClient client = ApiClient.from(getContext());
        AppListProto.AppList appList = (AppListProto.AppList) client.fetch(new String[] { listType + "", "localnew", "2" });
        // The total count is stored even when the list is empty, so it always reflects the latest
        // response, while pageCount changes only for a non-empty one.
        LocalNewGamesFragment.totalCount = client.getTotalCount();
        List<AppListItemProto.AppListItem> applist = null;
        if (appList != null && appList.getAppCount() > 0)
        {
            LocalNewGamesFragment.pageCount = appList.getPagesCount();
            applist = appList.getAppList();
        }
        return applist;
    }
}
