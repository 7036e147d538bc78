/*
 * Click handler for a global market app item that opens the app's details by id and logs the same
 * "app" event as GlobalMarketAppClickListener.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

final class GlobalMarketAppItemClickListener implements View.OnClickListener {
	
	final HomeFragment fragment;
	final AppListItem item;
	
	GlobalMarketAppItemClickListener(HomeFragment fragment, AppListItem item) {
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		AppUtils.openAppDetails(fragment.getActivity(), item.getId());
					
		// This logs the same category and action as GlobalMarketAppClickListener, so analytics
		// cannot tell the two apart.
		Analytics.trackEvent(fragment.getActivity(), "MainPage_Global_Market", "app", null, 1);
	}
}
