/*
 * Receives request responses for an ExtraAppListLoader. Only in loadType 1 with a non-empty app
 * list does it update the shared page count and post the list to the loader's handler as a message
 * with what 0.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.RequestCallback;
import me.beldavia.protobuf.AppListProto;

final class ExtraAppListCallback
  implements RequestCallback
{
  final ExtraAppListLoader loader;

  ExtraAppListCallback(ExtraAppListLoader loader)
  {
	this.loader = loader;
  }

  @Override
  public final void onResponse(Object result)
  {
    Message message;
    if ((result != null) && (this.loader.loadType == 1))
    {
      // The result is cast without a check, so the request must deliver an AppListProto.AppList.
      AppListProto.AppList appList = (AppListProto.AppList)result;
      if (appList.getAppCount() > 0)
      {
    	this.loader.listInfo.setPages(appList.getPagesCount());
        message = new Message();
        message.what = 0;
        message.obj = appList;
        this.loader.handler.sendMessage(message);
      }
    }
  }
}
