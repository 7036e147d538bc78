package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.DownloadConfirmCallback;

/**
 * Runs after the user confirms the download size.
 */
final class DownloadStartCallback implements DownloadConfirmCallback {
	private final TopicDetailFragment fragment;
	private final AppDetailsProto.AppDetails app;
	private final boolean install;

	DownloadStartCallback(TopicDetailFragment fragment, AppDetailsProto.AppDetails app, boolean install){
		this.fragment = fragment;
		this.app = app;
		this.install = install;
	}

	@Override
	public final void onConfirm(boolean wifiNetwork) {
		// The download calls take a list item, so the needed detail fields are copied over.
		AppListItemProto.AppListItem appListItem = new AppListItemProto.AppListItem();
		appListItem.setName(app.getName());
		appListItem.setId(app.getId());
		appListItem.setDownloadURL(app.getDownloadURL());
		appListItem.setIconURL(app.getIconURL());
		appListItem.setVersion(app.getVersion());
		appListItem.setVersionCode(app.getVersionCode());
		appListItem.setSignature(app.getSignature());
		appListItem.setMCoin(app.getMCoin());
		// install is true only when onAppAction saw status 500.
		if (install) {
			fragment.actionHelper.startDownloadDefault(appListItem, wifiNetwork, 5);
		} else {
			fragment.actionHelper.startDownload(appListItem, wifiNetwork, 2, 5);
		}
	}
}
