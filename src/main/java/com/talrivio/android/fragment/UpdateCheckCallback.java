/*
 * Queues an app download once AppUtils.checkNetworkAndDownload reports the chosen network. It
 * builds a fresh AppListItem from the list item and hands it to AppActionHelper.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.DownloadNetworkCallback;

import com.talrivio.android.base.AppActionHelper;

final class UpdateCheckCallback implements DownloadNetworkCallback {
	
	UpdateCheckCallback(AppListItemProto.AppListItem item, boolean isUpdate, AppActionHelper downloader) {
		this.item = item;
		this.isUpdate = isUpdate;
		this.downloader = downloader;
	}

	/**
	 * Only name, id, download URL, icon URL, version, version code, signature and MCoin are
	 * copied. All other fields of the new item stay at their defaults.
	 */
	@Override
	public void onNetworkChosen(boolean shouldSetWifiCharging) {
		AppListItemProto.AppListItem appItem = new AppListItemProto.AppListItem();
		appItem.setName(item.getName());
		appItem.setId(item.getId());
		appItem.setDownloadURL(item.getDownloadURL());
		appItem.setIconURL(item.getIconURL());
		appItem.setVersion(item.getVersion());
		appItem.setVersionCode(item.getVersionCode());
		appItem.setSignature(item.getSignature());
		appItem.setMCoin(item.getMCoin());
		// isUpdate is set by HomeItemHelper.startAppDownload from the status-500 branch and
		// selects startDownloadDefault. A fresh install uses startDownload instead.
		if (isUpdate) {
			downloader.startDownloadDefault(appItem, shouldSetWifiCharging, 2);
		} else {
			downloader.startDownload(appItem, shouldSetWifiCharging, 2, 2);
		}
	}
	
	private final AppListItemProto.AppListItem item;
	private final boolean isUpdate;
	private final AppActionHelper downloader;
}
