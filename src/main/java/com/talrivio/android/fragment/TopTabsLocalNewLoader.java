/*
 * Fetches a local-new page with a callback attached. The call's result goes back to the loader
 * framework as usual, while LocalNewLoadCallback may also receive a response and forward it to the
 * fragment's handler.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.request.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class TopTabsLocalNewLoader extends BaseAsyncLoader<AppListItemProto.AppListItem>
{
    Handler handler;
    int listType = 0;
    
    public TopTabsLocalNewLoader(Handler handler, Context context, int listType)
    {
        super(context);
        this.listType = listType;
        this.handler = handler;
    }
    

    @Override
    public List<AppListItemProto.AppListItem> loadItems()
    {
        AppListRequest client = AppListRequest.create(getContext());
        // The callback must be set before fetchWithCallback so a response delivered during the
        // call reaches it. The callback keeps this loader to read its listType and handler.
        client.setCallback(new LocalNewLoadCallback(this));
        AppListProto.AppList appList = (AppListProto.AppList) client.fetchWithCallback(true, new String[] { listType + "", "localnew", "0" });
        TopTabsLocalNewFragment.totalCount = client.getTotalCount();
        List<AppListItemProto.AppListItem> applist = null;
        if (appList != null && appList.getAppCount() > 0)
        {
            // pageCount is shared with LocalNewHandler, which later uses it to know which loader
            // ids to destroy.
            TopTabsLocalNewFragment.pageCount = appList.getPagesCount();
            applist = appList.getAppList();
        }
        return applist;
    }
}
