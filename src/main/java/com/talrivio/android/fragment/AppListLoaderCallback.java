/*
 * Request callback for GlobalGameCollectionLoader that forwards non-empty results of the mode 1
 * loader to the fragment's handler as a message.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.RequestCallback;
import me.beldavia.protobuf.AppListProto.AppList;

final class AppListLoaderCallback implements RequestCallback {
	
	final GlobalGameCollectionLoader loader;
	
	AppListLoaderCallback(GlobalGameCollectionLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public final void onResult(Object model) {
		// The adapter passes the page index as the mode, so only page 1 results take this path.
		if (model != null && loader.mode == 1) {
    		AppList appModel = (AppList) model;
    		// An empty list posts nothing, and the grid keeps its current items.
    		if (appModel.getAppCount() > 0) {
    			Message msg = new Message();
    			// AppListHandler does not read the what value.
    			msg.what = 0;
    			msg.obj = appModel;
    			loader.handler.sendMessage(msg);
    		}
    	}
	}
}
