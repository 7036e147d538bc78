/*
 * Applies a page-1 result from LocalTopResultCallback to the fragment on the handler's thread,
 * only while the fragment is added: it destroys the loaders for the old pages, then stores the new
 * page count and items.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import me.beldavia.protobuf.AppListProto.AppList;

final class LocalTopHandler extends Handler {
	final TopTabsLocalTopFragment fragment;
	
	LocalTopHandler(TopTabsLocalTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(fragment.isAdded()) {
			// Loader ids are page numbers, and this loop reads the old page count, so it must run
			// before pages is overwritten below; with pages at 3, loaders 1 to 3 are destroyed.
			int i=1;
			for(;i<=TopTabsLocalTopFragment.pages;i++) {
				fragment.getLoaderManager().destroyLoader(i);
			}
			AppList appList = (AppList)msg.obj;
			TopTabsLocalTopFragment.pages = appList.getPagesCount();
			fragment.setItems(appList.getAppList());
		}
	}
}
