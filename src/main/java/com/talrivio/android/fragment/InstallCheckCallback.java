package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.ActionCallback;

final class InstallCheckCallback implements ActionCallback {
	
	InstallCheckCallback(HomeFragment fragment, AppListItemProto.AppListItem item, int source) {
		this.fragment = fragment;
		this.item = item;
		this.source = source;
	}

	@Override
	public void onContinue() {
		// Re-enters the click handling with backFromDialog true so the compatibility check is
		// skipped. This happens only while the fragment is attached.
		if (fragment.isAdded()) {
			HomeItemHelper.onAppButtonClick(-1, fragment, item, true, source);
		}
	}
	
	private final HomeFragment fragment;
	private final AppListItemProto.AppListItem item;
	private final int source;
}
