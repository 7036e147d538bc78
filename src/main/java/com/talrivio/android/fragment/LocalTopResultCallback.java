/*
 * Forwards a non-null, non-empty page-1 result as a message with what 0 to the loader's handler,
 * which hands it to the fragment; results for any other page, and empty ones, are dropped.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.RequestCallback;
import me.beldavia.protobuf.AppListProto.AppList;

final class LocalTopResultCallback implements RequestCallback {
	final TopTabsLocalTopLoader loader;
	LocalTopResultCallback(TopTabsLocalTopLoader loader) {
		this.loader = loader;
	}
	@Override
	public final void onResult(Object result) {
		if (result != null && loader.page == 1) {
			AppList appList = (AppList) result;
			if (appList.getAppCount() > 0) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = appList;
				loader.handler.sendMessage(msg);
			}
		}
	}
}
