/*
 * Main-thread handler that receives a fresh AppList from AppListLoaderCallback, resets the page
 * loaders and hands the items to the fragment.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import me.beldavia.protobuf.AppListProto.AppList;

final class AppListHandler extends Handler {
	
	final AppGridFragment owner;
	
	AppListHandler(AppGridFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!owner.isAdded()) {
			return;
		}
		
		//destroy loaders
		for (int i = 1; i <= AppGridFragment.pageCount; i++) {
			owner.getLoaderManager().destroyLoader(i);
		}
		
		AppList appList = (AppList) msg.obj;
		// The new count must be set after the loop above, which runs on the previous value.
		AppGridFragment.pageCount = appList.getPagesCount();
		
		owner.setAppList(appList.getAppList());
	}
}
