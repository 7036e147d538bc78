package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.ActionCallback;

final class ProceedCallback implements ActionCallback {
	final SearchResultFragment fragment;
	final AppListItemProto.AppListItem item;
	final int position;
	final int section;

	ProceedCallback(SearchResultFragment fragment, AppListItemProto.AppListItem item, int position, int section) {
		super();
		this.fragment = fragment;
		this.item = item;
		this.position = position;
		this.section = section;
	}

	@Override
	public final void onProceed() {
		// Continues after the network prompt, but only while attached. forceDownload true skips
		// the compatibility check.
		if (fragment.isAdded()) {
			fragment.handleAction(item, true, position, section);
		}
	}
}
