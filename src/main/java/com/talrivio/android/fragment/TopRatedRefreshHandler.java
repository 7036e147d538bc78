/*
 * Applies a page-1 AppList to TopRatedFragment. If the fragment is attached, it destroys the
 * loaders with ids 1 through the current pageCount, stores the new page count and passes the apps
 * to setItems.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto.AppList;

final class TopRatedRefreshHandler extends Handler {

	final TopRatedFragment owner;
	
	TopRatedRefreshHandler(TopRatedFragment owner) {
		this.owner = owner;
	}
	
    @Override
    public final void handleMessage(Message msg) {
    	if(owner.isAdded()){
        	// Uses the old pageCount: for example, with 3 it destroys loaders 1, 2 and 3 before
        	// the new count is stored.
        	for(int i = 1; i <= TopRatedFragment.pageCount; i++){
        		owner.getLoaderManager().destroyLoader(i);
        	}
        	AppList apps = (AppList)msg.obj;
        	TopRatedFragment.pageCount = apps.getPagesCount();
        	List<AppListItem> list = apps.getAppList();
        	owner.setItems(list);
    	}
    }
}
