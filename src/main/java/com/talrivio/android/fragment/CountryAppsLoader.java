/*
 * Fetches one page of a country's top apps from the path global/apptoplist and stores the
 * response's total count and page count in CountryAppsFragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.GlobalAppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto.AppList;

public final class CountryAppsLoader extends BaseAsyncLoader<AppListItemProto.AppListItem> {
    private int page = 0;
    private String countryId ;

   public CountryAppsLoader(Context context, int page, String countryId) {
        super(context);
        this.page = page;
        this.countryId = countryId;
       
    }

   @Override
    public final List<AppListItemProto.AppListItem> loadItems() {
        GlobalAppListRequest request = new GlobalAppListRequest(getContext(),"global/apptoplist");
        // Page goes first, then the country id, e.g. page 2 of "us" gives {"2", "us"}.
        AppList list = (AppList) request.execute( new String[]{  String.valueOf(page),countryId  });
        CountryAppsFragment.totalCount = request.getTotalCount();
        
        // A null or empty response returns null and leaves the country's page count unchanged,
        // though totalCount is still overwritten.
        List<AppListItemProto.AppListItem> listItem = null;
        if ( list != null && list.getAppCount() > 0 )
        {
        	CountryAppsFragment.pageCount.put(countryId, list.getPagesCount());
            listItem = list.getAppList();
        }

        return listItem;
    }						
}
