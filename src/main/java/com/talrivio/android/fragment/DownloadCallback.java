/*
 * Continues a fresh install after the user confirms the compatibility check that
 * HomeItemHelper.onAppButtonClick starts. It hands the stored item and source to
 * HomeItemHelper.startAppDownload with isUpdate false.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.SimpleCallback;

final class DownloadCallback implements SimpleCallback {
	
	DownloadCallback(HomeFragment fragment, AppListItemProto.AppListItem item, int source, int eventPosition) {
		this.fragment = fragment;
		this.item = item;
		this.source = source;
		this.eventPosition = eventPosition;
	}
	
	@Override
	public void onConfirm() {
		HomeItemHelper.startAppDownload(fragment, item, false, source);
		// A position of -1 means the call has no list position, so no MainPage event is sent.
		if (eventPosition != -1) {
			Analytics.trackEvent(fragment.getActivity(), "MainPage", String.valueOf(eventPosition), item.getId() + "-download", 0L);
		}
	}
	
	private final HomeFragment fragment;
	private final AppListItemProto.AppListItem item;
	private final int source;
	private final int eventPosition;
}
