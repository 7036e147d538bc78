/*
 * Click handler for an app in the home page global market section that opens the app's details by
 * its id and logs a "MainPage_Global_Market" "app" event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

final class GlobalMarketAppClickListener implements View.OnClickListener {
	
	final HomeFragment fragment;
	final AppListItem item;
	
	GlobalMarketAppClickListener(HomeFragment fragment, AppListItem item) {
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		// The item is captured at bind time, so the click opens the app the view showed then.
		AppUtils.openAppDetails(fragment.getActivity(), item.getId());
					
		Analytics.trackEvent(fragment.getActivity(), "MainPage_Global_Market", "app", null, 1);
	}
}
