/*
 * Handles a click on a home banner by rebuilding a Featured record from the title, link type and
 * link captured at bind time. That record is opened through FeaturedLinkHandler, a background sync
 * is started with the item's id and type, and a MainPage event is logged.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.FeaturedLinkHandler;

final class BannerClickListener implements View.OnClickListener {
    final String title;
    final int linkType;
    final String link;
    final HomeFragment parent;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final int position;

    BannerClickListener(String title, int lType, String lStr, HomeFragment parent, HomePageListProto.HomePageList.HomePageListItem item, int position) {
        this.title = title;
        this.linkType = lType;
        this.link = lStr;
        this.parent = parent;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FeaturedProto.Featured featured = new FeaturedProto.Featured();
        featured.setTitle(title);
        featured.setLinkType(linkType);
        featured.setLink(link);
        FeaturedLinkHandler.openFeatured(parent.getActivity(), featured, false);
        HomeItemHelper.syncInBackground(parent, item.getId(), item.getType());

        Analytics.trackEvent(parent.getActivity(), "MainPage", AppUtils.getEventAction(item), AppUtils.getEventLabel(item));
        // Only the banner at position 0 also logs a navigationbar_1 event, so that slot is counted
        // under both MainPage and navigationbar_1.
        if (position == 0) {
            Analytics.trackEvent(parent.getActivity(), "navigationbar_1", "banner", AppUtils.getEventLabel(item));
        }
    }

}
