/*
 * Receives messages on the fragment's handler and ignores them while the fragment is detached. A
 * what of 0 carries a HomePageList: the handler destroys the loaders of the previous page count,
 * stores the new count, adds the update card and passes the list to setItems.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import me.beldavia.protobuf.HomePageListProto.HomePageList;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;

final class HomeHandler
		extends
		Handler {
	final HomeFragment fragment;

	HomeHandler(final HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (!fragment.isAdded())
			return;
		switch (msg.what) {
			case 0: {
				// Loader ids run from 1 to the old page count, so this runs before pageCount is
				// overwritten.
				for (int i = 1; i <= HomeFragment.pageCount; i++) {
					fragment.getLoaderManager().destroyLoader(i);
				}
				final HomePageList data = (HomePageList) msg.obj;
				HomeFragment.pageCount = data.getPagesCount();
				final List<HomePageListItem> list = data
					.getHomePageListItemList();
                HomeFragment.addHomeItems(list, 1,
						fragment.getActivity());
				fragment.setItems(list);
				break;
			}
		}
	}
}
