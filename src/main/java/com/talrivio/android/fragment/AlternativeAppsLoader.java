package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.AppListProto;

/**
 * Fetches alternatives for the package last stored in AlternativeAppsFragment.appPackage.
 */
public final class AlternativeAppsLoader extends
		BaseAsyncLoader<AppListItemProto.AppListItem> {
	private int page = 0;

	public AlternativeAppsLoader(Context paramContext, int paramInt) {
		super(paramContext);
		this.page = paramInt;
	}

	@Override
	public final List<AppListItemProto.AppListItem> loadItems() {
		Context localContext = getContext();
		ApiRequest localApiRequest = new ApiRequest(localContext,
				"apps/alternative");
		AppListProto.AppList localAppList = (AppListProto.AppList) localApiRequest
				.fetch(new String[] { String.valueOf(AlternativeAppsFragment.appPackage), "1" });
		// totalCount is written before the result is checked, so it updates even when no apps come
		// back.
		AlternativeAppsFragment.totalCount = localApiRequest.getTotalCount();

		if ((localAppList != null) && (localAppList.getAppCount() > 0)) {
			return localAppList.getAppList();
		}
		// null when the response is missing or has no apps.
		return null;
	}
}
