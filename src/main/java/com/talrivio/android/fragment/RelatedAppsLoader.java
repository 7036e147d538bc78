/*
 * Loads one page of apps related to RelatedAppsFragment.packageName through the RelatedAppsApi
 * instance. It returns them with the first entry removed. lastUpdate is copied back after every
 * request, while pageCount is updated only on a non-empty response. A null or empty response
 * yields null.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.RelatedAppsApi;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class RelatedAppsLoader extends AppListLoader<AppListItemProto.AppListItem>
{
  private int page = 0;

  public RelatedAppsLoader(Context context, int page)
  {
    super(context);
    this.page = page;
  }

  @Override
  public final List<AppListItemProto.AppListItem> loadItems()
  {
	    RelatedAppsApi api = RelatedAppsApi.getInstance(getContext());
	    AppListProto.AppList list = (AppListProto.AppList)api.request(
	    		new String[] { String.valueOf(RelatedAppsFragment.packageName), String.valueOf(page) });
	    RelatedAppsFragment.lastUpdate = api.getLastUpdate();
	    List<AppListItemProto.AppListItem> appList;
	    if ((list != null) && (list.getAppCount() > 0))
	    {
	      RelatedAppsFragment.pageCount = list.getPagesCount();
	      appList = list.getAppList();
	      // The first item is dropped from every page, so a one-item page becomes an empty list,
	      // not null.
	      if ((appList != null) && (appList.size() > 0))
	        appList.remove(0);
	    }
	    else
	    {
	      appList = null;
	    }
	    return appList;
  }
}
