/*
 * Sends taps on a row's action badge to handleItemClick with confirmed set to false.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto;

final class RankingOperationClickListener implements View.OnClickListener {
	final AppListItemProto.AppListItem item;
	final AppRankingListAdapter adapter;
	final int position;

	RankingOperationClickListener(AppRankingListAdapter adapter, AppListItemProto.AppListItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		AppRankingListFragment arlf= (AppRankingListFragment)adapter.fragment;
		// The list position is looked up from the item at tap time, and the value kept in the
		// position field is passed as fileType.
		arlf.handleItemClick(item, adapter.getPosition(item), false, position);
	}
}
