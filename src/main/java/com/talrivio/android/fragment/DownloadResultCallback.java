/*
 * Receives the answer from the download size dialog and starts either an update or a new download
 * through the fragment's actionHelper, passing along whether Wi-Fi is available. It then records an
 * analytics event under the fragment's category, labelled by list position and by item id plus
 * suffix when a suffix exists, or by item name otherwise. No event is sent when the category name
 * is null.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.DownloadCallback;

final class DownloadResultCallback implements DownloadCallback {
	final AppListFragment page;
	final boolean isUpdate;
	final AppListItemProto.AppListItem item;
	final int position;

	DownloadResultCallback(AppListFragment page, boolean isUpdate, AppListItemProto.AppListItem item,
			int position) {
		this.page = page;
		this.isUpdate = isUpdate;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onResult(boolean hasWifi) {
		if (isUpdate) {
			page.actionHelper.startDownloadDefault(item, hasWifi, 1);
			if (page.getCategoryName() != null) {
				if (page.getDetailsSuffix() != null && page.getDetailsSuffix().length() != 0) {
					// A label such as "3-app updates" comes from position 2, since position + 1 is
					// computed before joining the strings.
					Analytics.trackEvent(page.getActivity(), page.getCategoryName(), position + 1 + "-" + "app updates", item.getId() + "/"
							+ page.getDetailsSuffix(), 1L);
				} else {
					Analytics.trackEvent(page.getActivity(), page.getCategoryName(), position + 1 + "-" + "app updates", item.getName(), 1L);
				}
			}
		} else {
			page.actionHelper.startDownload(item, hasWifi, 2, 1);
			if (page.getCategoryName() != null) {
				if (page.getDetailsSuffix() != null && page.getDetailsSuffix().length() != 0) {
					Analytics.trackEvent(page.getActivity(), page.getCategoryName(), position + 1 + "-" + "app downloads", item.getId() + "/"
							+ page.getDetailsSuffix(), 1L);
				} else {
					Analytics.trackEvent(page.getActivity(), page.getCategoryName(), position + 1 + "-" + "app downloads", item.getName(), 1L);
				}
			}
		}
	}

}
