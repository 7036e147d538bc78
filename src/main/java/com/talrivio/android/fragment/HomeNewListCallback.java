/*
 * Request callback for HomeNewListLoader. It forwards a non-empty AppList to the loader's handler
 * as message 0, but only when the loader's categoryId is 1. Null results, other categories and
 * empty lists are dropped.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.RequestCallback;
import me.beldavia.protobuf.AppListProto;

final class HomeNewListCallback implements RequestCallback {
	
    final HomeNewListLoader loader;

    HomeNewListCallback(HomeNewListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onResult(Object obj) {
        if (obj != null && loader.categoryId == 1) {
        	AppListProto.AppList list = (AppListProto.AppList)obj;
        	if (list.getAppCount() > 0) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = list;
                loader.handler.sendMessage(msg);
            }
        }
    }
}
