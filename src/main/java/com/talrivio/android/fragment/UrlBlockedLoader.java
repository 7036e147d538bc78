/*
 * Reads the app list for a URL from CacheUtil under "apps/apkDownloadUrl", with no network
 * request.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.cache.CacheUtil;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto;

public final class UrlBlockedLoader extends BaseAsyncLoader<AppListItem> {
    private String url;
    public UrlBlockedLoader(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public final List<AppListItem> loadItems() {
    	List<AppListItem> items = null;
        AppListProto.AppList appList = (AppListProto.AppList)CacheUtil.get(AppListProto.AppList.class,"apps/apkDownloadUrl", url);
        // A cached list counts as one page; a miss returns null and leaves pageCount unchanged.
        // pageCount is static, so every UrlBlockedFragment shares the last value.
        if (appList != null ) {
        	UrlBlockedFragment.pageCount = 1;
            items = appList.getAppList();
        }
        return items;
    }

}
