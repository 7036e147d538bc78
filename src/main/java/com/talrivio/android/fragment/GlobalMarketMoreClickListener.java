/*
 * Click handler for the "more" entry of the global market section. It opens the captured title,
 * link type and link as a Featured record and passes the item's id and type to
 * HomeItemHelper.syncInBackground. Then it logs a "more" event under "MainPage_Global_Market".
 * Apart from the event name, it matches GlobalMarketBannerClickListener.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto.Featured;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.FeaturedLinkHandler;

final class GlobalMarketMoreClickListener implements View.OnClickListener {
	
	final String title;
	final int linkType;
	final String link;
	final HomeFragment fragment;
	final HomePageListItem item;
	
	GlobalMarketMoreClickListener(String title, int linkType, String link,
			HomeFragment fragment, HomePageListItem item) {
		this.title = title;
		this.linkType = linkType;
		this.link = link;
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		final Featured featured = new Featured();
		featured.setTitle(title);
		featured.setLinkType(linkType);
		featured.setLink(link);
		
		// The link type and link come from the home page item and decide what FeaturedLinkHandler
		// opens.
		FeaturedLinkHandler.openFeatured(fragment.getActivity(), featured, false);
		HomeItemHelper.syncInBackground(fragment, item.getId(), item.getType());
		
		Analytics.trackEvent(fragment.getActivity(), "MainPage_Global_Market", "more", null, 1);
	}
}
