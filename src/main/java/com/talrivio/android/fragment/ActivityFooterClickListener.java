/*
 * Click handler for the footer of a home-page activity card. It rebuilds a Featured record from
 * the captured title, link type and link, and opens it with FeaturedLinkHandler. It then passes
 * the item's id and type to HomeItemHelper.syncInBackground, logs an analytics event and records
 * the click through UserActionStore. Finally it starts ActionReportRunnable on its own thread.
 * ActivityImageClickListener does exactly the same for the card image.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto.Featured;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.FeaturedLinkHandler;
import me.beldavia.utility.UserActionStore;

final class ActivityFooterClickListener implements View.OnClickListener {
	
	final String title;
	final int linkType;
	final String link;
	final HomeFragment fragment;
	final HomePageListItem item;
	
	ActivityFooterClickListener(String title, int linkType, String link,
								HomeFragment fragment, HomePageListItem item) {
		this.title = title;
		this.linkType = linkType;
		this.link = link;
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public final void onClick(android.view.View v) {
		// The Featured record is built fresh on every click, from the values captured when the
		// card was bound.
		Featured featured = new Featured();
		featured.setTitle(title);
		featured.setLinkType(linkType);
		featured.setLink(link);
		
		FeaturedLinkHandler.openFeatured(fragment.getActivity(), featured, false);
		HomeItemHelper.syncInBackground(fragment, item.getId(), item.getType());

		Analytics.trackEvent(fragment.getActivity(), "MainPage_event", "event_detail", null, 1);

		// Action 3 on item type 2 for this link is the pair HomeActivityItems looks for when it
		// adds one to the shown view count.
		UserActionStore.saveActionAsync(fragment.getActivity(),
				2, item.getLink(), 3);

		// A plain thread keeps the favoriteActivity call off the UI thread that runs onClick.
		new Thread(new ActionReportRunnable(fragment, link)).start();
	}
}
