/*
 * Starts the download once the size warning is accepted, and logs an analytics event under the
 * fragment's category.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.DownloadCallback;

final class DownloadStatCallback implements DownloadCallback {
	final AppRankingListFragment fragment;
	final boolean isUpdate;
	final AppListItemProto.AppListItem item;
	final int position;
	
	DownloadStatCallback(AppRankingListFragment fragment, boolean isUpdate, AppListItemProto.AppListItem item, int position) {
		this.fragment = fragment;
		this.isUpdate = isUpdate;
		this.item = item;
		this.position = position;
	}
	/**
	 * cellular is passed on unchanged. Updates use startDownloadDefault and label the event "N-app
	 * updates", while first downloads use startDownload and "N-app downloads", with N the
	 * one-based position; position 4 gives "5-app downloads". Nothing is logged when the category
	 * is null.
	 */
	@Override
	public final void onResult(boolean cellular) {
		if (isUpdate) {
			fragment.actionHelper.startDownloadDefault(item, cellular, 1);
			if (fragment.getStatCategory() != null) {
				Analytics.trackEvent(fragment.getActivity(), fragment.getStatCategory(), (position + 1) + "-app updates", item.getName(), 1L);
			}
		} else {
			fragment.actionHelper.startDownload(item, cellular, 2, 1);
			if (fragment.getStatCategory() != null) {
				Analytics.trackEvent(fragment.getActivity(), fragment.getStatCategory(), (position + 1) + "-app downloads", item.getName(), 1L);
			}
		}
	}
}
