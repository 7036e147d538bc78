/*
 * Carries an item, its position and the button source through the compatibility check in
 * AppListFragment.handleItemAction, and on confirmation starts a fresh, non-update download for
 * that item.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.SimpleCallback;

final class HeaderActionCallback implements SimpleCallback {
	final AppListFragment page;
	final AppListItemProto.AppListItem item;
	final int position;
	final int source;

	HeaderActionCallback(AppListFragment page, AppListItemProto.AppListItem item, int position,
			int source) {
		this.page = page;
		this.item = item;
		this.position = position;
		this.source = source;
	}

	@Override
	public final void onConfirm() {
		page.startDownload(item, false, position, source);
	}

}
