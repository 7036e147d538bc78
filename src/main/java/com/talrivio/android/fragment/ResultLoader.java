package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.AppListProto.AppList;
import me.beldavia.protobuf.AppListItemProto.AppListItem;

/** One page of the server's apps matching the query; tells the handler how many it found. */
final class ResultLoader extends BaseAsyncLoader<AppListItem> {
	private final int page;
	private final String query;
	private final Handler handler;

	ResultLoader(Context context, int page, String query, Handler handler) {
		super(context);
		this.page = page;
		this.query = query;
		this.handler = handler;
	}

	@Override
	public List<AppListItem> loadItems() {
		ApiRequest request = new ApiRequest(getContext(), "apps/search");
		AppList result = (AppList) request.request(new String[] { String.valueOf(page), query });
		SearchResultFragment.src = request.getResultCode();
		SearchResultFragment.pageNumber = result == null ? 0 : result.getPagesCount();
		handler.sendEmptyMessage(result == null ? -1 : result.getAppCount());
		return result == null || result.getAppCount() == 0 ? null : result.getAppList();
	}
}
