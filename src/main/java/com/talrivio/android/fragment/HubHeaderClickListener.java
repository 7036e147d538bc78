package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.FeaturedProto;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.FeaturedLinkHandler;

/**
 * Same action as HubImageClickListener, but it reads title, link type and link from the item at
 * click time. Both log "Hub_detail", so the two clicks look alike in analytics.
 */
final class HubHeaderClickListener implements View.OnClickListener {

    final HomePageListProto.HomePageList.HomePageListItem item;
    final HomeFragment parent;

    HubHeaderClickListener(final HomePageListProto.HomePageList.HomePageListItem item, final HomeFragment parent) {
        this.item = item;
        this.parent = parent;
    }


    @Override
    public void onClick(View v) {
        FeaturedProto.Featured featured = new FeaturedProto.Featured();
        featured.setTitle(item.getTitle());
        featured.setLinkType(item.getLinkType());
        featured.setLink(item.getLink());
        FeaturedLinkHandler.openFeatured(parent.getActivity(), featured, false);
        HomeItemHelper.syncInBackground(parent, item.getId(), item.getType());

        Analytics.trackEvent(parent.getActivity(), "MainPage_Hub", "Hub_detail", null, 1L);
    }

}
