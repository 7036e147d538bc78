/*
 * Applies an AppList posted by HomeNewListCallback. If the fragment is no longer added, the
 * message is ignored. Otherwise stale page loaders are destroyed, the page count is updated and
 * the apps go to updateList.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import me.beldavia.protobuf.AppListProto;

final class HomeNewListHandler extends Handler {
	
    final HomeNewListFragment fragment;
    
    HomeNewListHandler(HomeNewListFragment fragment) {
    	this.fragment = fragment;
    	
    }
    
    @Override
    public final void handleMessage(Message message) {
        if (!fragment.isAdded())
            return;
        // Uses the page count from before this message: an old pageCount of 3 destroys loaders 1,
        // 2 and 3 before it is overwritten.
        for (int i = 1; i <= HomeNewListFragment.pageCount; i++)
            fragment.getLoaderManager().destroyLoader(i);
        
        AppListProto.AppList tmpList = (AppListProto.AppList)message.obj;
        HomeNewListFragment.pageCount = tmpList.getPagesCount();
        fragment.updateList(tmpList.getAppList());
    }
}
