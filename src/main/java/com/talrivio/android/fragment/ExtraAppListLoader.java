/*
 * Fetches the extra app collection for one key from the "apps/collection/extra" endpoint and hands
 * its app items to the BaseAsyncLoader base. The request gets an ExtraAppListCallback, which reads
 * loadType, handler and listInfo back from this loader. The loader also passes loadType == 1 as
 * the request's boolean flag. Results also leave through the shared ListInfo and through the
 * static currentPage and titlebarName fields of ExtraAppListFragment.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.AppListRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class ExtraAppListLoader extends BaseAsyncLoader<AppListItemProto.AppListItem>
{
  /**
   * Selects the request mode. A value of 1 makes the boolean request argument true, and it is the
   * only value for which ExtraAppListCallback posts a message. The value is also sent as the
   * second request parameter.
   */
  int loadType = 0;
  
  private String extraKey;
  Handler handler;
  ListInfo listInfo;

  public ExtraAppListLoader(Handler handler, Context context, int loadType, String key, ListInfo info)
  {
    super(context);
    this.loadType = loadType;
    this.extraKey = key;
    this.handler = handler;
    this.listInfo = info;
  }

  @Override
  public final List<AppListItemProto.AppListItem> loadItems()
  {
    AppListProto.AppList appList;
    try
    {
      Context context = getContext();

      AppListRequest request = new AppListRequest(context, "apps/collection/extra");
      request.setCallback(new ExtraAppListCallback(this));

      appList = (AppListProto.AppList)request.request(this.loadType == 1, new String[] { this.extraKey, String.valueOf(this.loadType) });
      // Style is reset to 0 on a null response, so a style from an earlier load does not remain.
      listInfo.setStyle(appList != null ? appList.getStyle() : 0);

      // Written on every successful request, even an empty one, because it comes before the app
      // count check.
      ExtraAppListFragment.currentPage = request.getTotalCount();
      List list = null;

      if ((appList != null) && (appList.getAppCount() > 0))
      {
    	listInfo.setPages(appList.getPagesCount());
        String title = appList.getTitle();
        // A null or empty title leaves the previous titlebarName in place.
        if ((title != null) && (title.length() > 0))
          ExtraAppListFragment.titlebarName = title;
        list = appList.getAppList();
      }
      // Any exception from the request or the response ends in null, the same result as an empty
      // response.
      return list;
    }
    catch (Exception e)
    {
    }
    return null;
  }
}
