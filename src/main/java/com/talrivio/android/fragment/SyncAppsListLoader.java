/*
 * Loads one page of app details on a background loader by sending up to 20 package names to the
 * app list API.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.json.ConfigNode;
import me.beldavia.net.api.AppListApi;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class SyncAppsListLoader extends BaseAsyncLoader<AppListItemProto.AppListItem> {
    private List<String> packageNames;
    private int page = 0;
    private int pageSize = 0;

    public SyncAppsListLoader(Context context, List<String> packageNames, int page, int pageSize) {
        super(context);
        this.page = page;
        this.packageNames = packageNames;
        this.pageSize = pageSize;
    }

    @Override
    public List<AppListItemProto.AppListItem> loadItems() {
        // Pages are 1-based: page 2 covers indexes 20 to 39, and end is clipped, so 25 names give
        // indexes 20 to 24.
        final int from = (page - 1) * 20;
        int end = from + 20;
        if (end > packageNames.size()) {
            end = packageNames.size();
        }
        final ConfigNode array = SyncAppsListFragment.buildJsonArray(packageNames, from, end);

        List<AppListItemProto.AppListItem> ret = null;
        final AppListProto.AppList appList = AppListApi.getAppsByPackages(getContext(), array, page);
        // An empty or failed reply returns null and leaves totalPages as it was. Otherwise the
        // server's page count replaces the cached total.
        if (appList != null && appList.getAppCount() > 0) {
            SyncAppsListFragment.totalPages = appList.getPagesCount();
            ret = appList.getAppList();
        }
        return ret;
    }
}
