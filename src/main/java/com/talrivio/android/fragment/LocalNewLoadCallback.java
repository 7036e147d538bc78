/*
 * Forwards a non-empty app list from the API callback to the owning fragment's handler as a
 * message with what set to 0, but only for the loader whose list type is 1.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.RequestCallback;
import me.beldavia.protobuf.AppListProto;

final class LocalNewLoadCallback implements RequestCallback
{
    final TopTabsLocalNewLoader loader;
    
    LocalNewLoadCallback(TopTabsLocalNewLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onResult(Object response)
    {
        // Null or empty responses send nothing, so the handler, which reads the list without
        // checks, only ever gets one with apps.
        if (response != null)
        {
            // only the first page hands a fresh list over to the fragment
            if (loader.listType == 1)
            {
                AppListProto.AppList localNewApplist = (AppListProto.AppList) response;
                if (localNewApplist.getAppCount() >0)
                {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = response;
                    loader.handler.sendMessage(msg);
                }
            }
        }
    }
}
