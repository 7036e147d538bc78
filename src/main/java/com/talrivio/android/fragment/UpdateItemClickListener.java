/*
 * Handles a tap on the single-update row outside its update button. It marks the update card as
 * acted on, collapses and removes the row, opens the app's details page by package and sends an
 * analytics event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class UpdateItemClickListener implements View.OnClickListener {
	
	UpdateItemClickListener(HomeFragment fragment,View view, HomePageListProto.HomePageList.HomePageListItem item,HomePageListProto.HomePageList.ManageItemAppDetail  detail) {
		this.fragment = fragment;
		this.view=view;
		this.item=item;
		this.detail=detail;
		
	}
	
	@Override
	public void onClick(View v) {
		HomeItemHelper.recordHomeItemOperated(fragment, 6);
		// Action 0 with loader id 1 animates the row away. HomeItemRemoveListener then removes the
		// item from the adapter and the loader when the animation ends.
		HomeItemHelper.onHomeItemAction(view, fragment, 1, 0, item);
		AppUtils.openAppDetails(fragment.getActivity(), detail.getPkg());
		Analytics.trackEvent(fragment.getActivity(),"mainpage_update", "click_button", "entireRow", 0L);	
	
		
	}
	
	private final HomeFragment fragment;
	private final View view; 
	private final HomePageListProto.HomePageList.HomePageListItem item;
	private final HomePageListProto.HomePageList.ManageItemAppDetail  detail;
}
