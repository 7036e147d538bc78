/*
 * Callback passed to the compatibility check in handleAction. On confirm it calls downloadApp with
 * shouldShowDialog false, passing position as fromSrc and section as src.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.SimpleCallback;

final class SearchResultDownloadCallback implements SimpleCallback {
	final SearchResultFragment fragment;
	final AppListItemProto.AppListItem item;
	final int position;
	final int section;

	SearchResultDownloadCallback(SearchResultFragment fragment, AppListItemProto.AppListItem item, int position, int section) {
		this.fragment = fragment;
		this.item = item;
		this.position = position;
		this.section = section;
	}

	@Override
	public final void onConfirm() {
		fragment.downloadApp(item, false, position, section);
	}
}
