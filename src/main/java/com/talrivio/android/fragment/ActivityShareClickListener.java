/*
 * Click handler for the share button of an activity card. It passes the item's image, share
 * description and share link to HomeFragment.share, together with the count view and its current
 * count. It then records a share action for the item's link and logs an analytics event.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.TextView;

import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.UserActionStore;

final class ActivityShareClickListener implements View.OnClickListener {
	
	final HomeFragment fragment;
	final HomePageListItem item;
	
	final TextView shareCountView;
	/**
	 * This is the count as computed at bind time, which may already include one for an earlier
	 * share by this user.
	 */
	final int shareCount;
	
	ActivityShareClickListener(HomeFragment fragment, HomePageListItem item, TextView shareCountView, int shareCount) {
		this.fragment = fragment;
		this.item = item;
		this.shareCountView = shareCountView;
		this.shareCount = shareCount;
	}

	@Override
	public final void onClick(View v) {
		String imageUrl = item.getImage();
		String descripiton = item.getShareDescription();
		String shareUrl = item.getShareLink();
		fragment.share(imageUrl, descripiton, shareUrl, shareCountView, shareCount);
		// HomeActivityItems treats action 0 on item type 2 as "already shared" and adds one to the
		// share count on the next bind.
		UserActionStore.saveActionAsync(fragment.getActivity(), 2, item.getLink(), 0);

        Analytics.trackEvent(fragment.getActivity(), "MainPage_event", "share", null, 1);
	}
}
