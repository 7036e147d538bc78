/*
 * On tap, builds a Featured proto from the stored title, link type and link, and opens it through
 * FeaturedLinkHandler. It then syncs the home item in the background and logs a MainPage event
 * whose action and label are derived from the item.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.FeaturedLinkHandler;

final class FeaturedLinkClickListener implements
		View.OnClickListener {
	final String title;
	final int linkType;
	final String link;
	final HomeFragment fragment;
	final HomePageListItem homeItem;
	FeaturedLinkClickListener(String title, int linkType,
			String link, HomeFragment fragment, HomePageListItem homeItem) {
		this.title = title;
		this.linkType = linkType;
		this.link = link;
		this.fragment = fragment;
		this.homeItem = homeItem;
	}

	@Override
	public final void onClick(View v) {
		FeaturedProto.Featured featured = new FeaturedProto.Featured();
		featured.setTitle(title);
		int linkMethod = linkType;
		// Link type 0 is replaced by 20, so a stored 0 opens as type 20; any other value passes
		// through unchanged.
		if (linkMethod == 0) {
			linkMethod = 20;
		}

		featured.setLinkType(linkMethod);
		featured.setLink(link);
		FeaturedLinkHandler.openFeatured(
				fragment.getActivity(), featured, false);
		HomeItemHelper.syncInBackground(fragment,
				homeItem.getId(), homeItem.getType());
		Analytics.trackEvent(
				fragment.getActivity(),
				"MainPage",
				AppUtils.getEventAction(homeItem),
				AppUtils.getEventLabel(homeItem));

	}

}
