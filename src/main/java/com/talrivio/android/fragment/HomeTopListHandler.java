/*
 * Applies an AppList posted by HomeTopListCallback. If the fragment is no longer added, the
 * message is ignored. Otherwise stale page loaders are destroyed, the page count is updated and
 * the apps go to setItems.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import me.beldavia.protobuf.AppListProto;

final class HomeTopListHandler extends Handler {
    final HomeTopListFragment fragment;
    
    HomeTopListHandler(HomeTopListFragment fragment) {
    	this.fragment = fragment;
    	
    }
    
    @Override
    public final void handleMessage(Message message) {
        if (!fragment.isAdded())
            return;
        // Uses the page count from before this message: an old pageCount of 2 destroys loaders 1
        // and 2 before it is replaced.
        for (int i = 1; i <= HomeTopListFragment.pageCount; i++)
            fragment.getLoaderManager().destroyLoader(i);
        AppListProto.AppList tmpList = (AppListProto.AppList)message.obj;
        HomeTopListFragment.pageCount = tmpList.getPagesCount();
        fragment.setItems(tmpList.getAppList());
    }
}
