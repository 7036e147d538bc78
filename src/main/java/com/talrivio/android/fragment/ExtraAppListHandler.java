/*
 * Delivers a loaded app list to the fragment on the handler's thread, after discarding the paged
 * loaders.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import me.beldavia.protobuf.AppListProto;

final class ExtraAppListHandler extends Handler {

	final ExtraAppListFragment fragment;

	ExtraAppListHandler(ExtraAppListFragment fragment3) {
		fragment = fragment3;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(fragment.isAdded()){
			// Loader ids run from 1 to the page count. For example, 3 pages destroys loaders 1, 2
			// and 3, and 0 pages touches none.
			for (int i = 1; i <= fragment.getTitleResId(); i++) {
				fragment.getLoaderManager().destroyLoader(i);
			}
			// msg.obj must be a non-null AppListProto.AppList.
			AppListProto.AppList someAppList = (AppListProto.AppList) msg.obj;
			fragment.setItems(someAppList.getAppList());
		}
	}
}
