/*
 * Background loader that fetches alternatives for the package held in
 * AlternativeAppsFragment.appPackage from the "apps/alternative" endpoint. It also records the
 * response's total count back into that fragment's static field.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

public final class AlternativeAppsLoader extends
		BaseAsyncLoader<AppListItemProto.AppListItem> {
	private int page = 0;

	public AlternativeAppsLoader(Context context, int page) {
		super(context);
		this.page = page;
	}

	@Override
	public final List<AppListItemProto.AppListItem> loadItems() {
		Context context = getContext();
		ApiRequest request = new ApiRequest(context,
				"apps/alternative");
		AppListProto.AppList appList = (AppListProto.AppList) request
				.fetch(new String[] { String.valueOf(AlternativeAppsFragment.appPackage), "1" });
		AlternativeAppsFragment.totalCount = request.getTotalCount();

		if ((appList != null) && (appList.getAppCount() > 0)) {
			return appList.getAppList();
		}
		// An empty or missing list yields null, not an empty list.
		return null;
	}
}
