/*
 * Receives a fresh first-page list through a message and, only while the fragment is attached,
 * swaps it into the fragment's list.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import me.beldavia.protobuf.AppListProto;

final class LocalNewHandler extends Handler
{
    final TopTabsLocalNewFragment fragment;
    
    LocalNewHandler(TopTabsLocalNewFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (fragment.isAdded())
        {
            // Loaders with ids 1 through the old pageCount are destroyed before pageCount is
            // replaced, so the stale pages are dropped rather than mixed with the new list.
            for (int i = 1; i <= TopTabsLocalNewFragment.pageCount; i++) {
                fragment.getLoaderManager().destroyLoader(i);
            }
            AppListProto.AppList applist = (AppListProto.AppList) msg.obj;
            TopTabsLocalNewFragment.pageCount = applist.getPagesCount();
            fragment.updateList(applist.getAppList());
        }
    }
}
