/*
 * Gets the result of TopRatedRefreshLoader's request and, only for page 1 with at least one app,
 * posts the AppList as a message with what 0 to the loader's reply handler.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.RequestCallback;
import me.beldavia.protobuf.AppListProto.AppList;

final class TopRatedRefreshCallback implements RequestCallback {

	final TopRatedRefreshLoader owner;
	
	TopRatedRefreshCallback(TopRatedRefreshLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(Object obj) {
		if(obj != null && owner.page == 1){
			AppList apps = (AppList)obj;
			if(apps.getAppCount() > 0){
				Message msg = new Message();
				msg.what = 0;
				msg.obj = apps;
				owner.replyHandler.sendMessage(msg);
			}
		}
	}
}
