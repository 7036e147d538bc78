/*
 * Holds a fragment, an app item and a position so that onConfirm can start that app's download
 * through HomeItemHelper.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.utility.SimpleCallback;

final class DeferredActionCallback implements
		SimpleCallback {
	final HomeFragment fragment;
	final AppListItem appItem;
	final int position;
	DeferredActionCallback(
			HomeFragment homeFragment, AppListItem appItem,
			int position) {
		fragment = homeFragment;
		this.appItem = appItem;
		this.position = position;
	}

	@Override
	public final void onConfirm() {
		// The false flag is the difference from the status-500 path in AppActionClickListener.
		HomeItemHelper.startAppDownload(fragment,
				appItem, false, position);
	}
	
}
