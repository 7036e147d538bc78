/*
 * Fetches one page of apps for SameDeveloperAppsFragment.packageName and stores the response's
 * total count and page count back in that fragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.DeveloperAppsRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto.AppList;

public final class SameDeveloperAppsLoader extends BaseAsyncLoader<AppListItemProto.AppListItem> {
    private int page = 0;

   public SameDeveloperAppsLoader(Context context, int page) {
        super(context);
        this.page = page;
        
    }

   @Override
    public final List<AppListItemProto.AppListItem> loadItems() {
        DeveloperAppsRequest request = DeveloperAppsRequest.create(getContext());
        // String.valueOf turns a null package name into the text "null"; page 2 becomes "2".
        AppList list = (AppList) request.execute( new String[]{String.valueOf(SameDeveloperAppsFragment.packageName), String.valueOf(page) });
        SameDeveloperAppsFragment.totalCount = request.getTotalCount();
        
        List<AppListItemProto.AppListItem> listItem = null;
        if ( list != null && list.getAppCount() > 0 )
        {
        	// pageCount changes only when the page has apps, so an empty or failed page keeps the
        	// previous value.
        	SameDeveloperAppsFragment.pageCount = list.getPagesCount();
            listItem = list.getAppList();
        }

        return listItem;
    }					
}
