package com.talrivio.android.fragment;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

import me.beldavia.api.HomePageListLoader;
import me.beldavia.api.RequestCallback;
import me.beldavia.protobuf.HomePageListProto.HomePageList;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;

/**
 * Loads home page number id. Page 1 comes from the cache when there is one, and the server's
 * fresh page 1 then goes to the handler as message 0.
 */
final class HomeLoader extends BaseAsyncLoader<HomePageListItem> {
	private final int page;
	private final Handler handler;

	HomeLoader(final Activity activity, final int id, final Handler handler) {
		super(activity);
		this.page = id;
		this.handler = handler;
	}

	@Override
	public List<HomePageListItem> loadItems() {
		final HomePageListLoader loader = HomePageListLoader.create(getContext());
		if (page == 1)
			loader.setCallback(new RequestCallback() {
				@Override
				public void onResult(final Object result) {
					if (result != null)
						handler.obtainMessage(0, result).sendToTarget();
				}
			});
		final HomePageList list = (HomePageList) loader.load(page == 1, String.valueOf(page));
		if (list == null)
			return null;
		HomeFragment.pageCount = list.getPagesCount();
		return HomeFragment.addHomeItems(list.getHomePageListItemList(), page, getContext());
	}
}
