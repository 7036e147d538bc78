/*
 * Opens a hub item's link when its foreground image is tapped. The title, link type and link are
 * captured when the row is bound, then rebuilt into a Featured record for FeaturedLinkHandler. A
 * background sync then runs with the item's id and type, and a Hub_detail event with value 1 is
 * logged under MainPage_Hub.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.FeaturedLinkHandler;

final class HubImageClickListener implements View.OnClickListener {
    final String title;
    final int linkType;
    final String link;
    final HomeFragment parent;
    final HomePageListProto.HomePageList.HomePageListItem item;

    HubImageClickListener(final String title, final int lType, final String lStr
            , HomeFragment parent, HomePageListProto.HomePageList.HomePageListItem item) {
        this.title = title;
        this.linkType = lType;
        this.link = lStr;
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        FeaturedProto.Featured featured = new FeaturedProto.Featured();
        featured.setTitle(title);
        featured.setLinkType(linkType);
        featured.setLink(link);
        FeaturedLinkHandler.openFeatured(parent.getActivity(), featured, false);
        HomeItemHelper.syncInBackground(parent, item.getId(), item.getType());
        Analytics.trackEvent(parent.getActivity(), "MainPage_Hub", "Hub_detail", null, 1L);
    }

}
