/*
 * Handler that PlayCardImageClusterFactory sets on an image cluster's foreground layer. It opens
 * the same featured page as the title bar, syncs the cluster in the background and logs a MainPage
 * event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class ImageClusterTitleClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    final int listId;

    final String title;

    final HomePageListProto.HomePageList.HomePageListItem clusterItem;

    ImageClusterTitleClickListener(HomeFragment fragment2, int i, String string, HomePageListProto.HomePageList.HomePageListItem homeItemHolder) {
        this.fragment = fragment2;
        this.listId = i;
        this.title = string;
        this.clusterItem = homeItemHolder;
    }

    @Override
    public final void onClick(View v) {
        HomeItemHelper.openFeaturedPage(fragment.getActivity(), listId, title);
        HomeItemHelper.syncInBackground(fragment, clusterItem.getId(), clusterItem.getType());
        // This uses the four-argument trackEvent, with action and label both derived from the
        // cluster item by AppUtils rather than from a row position.
        Analytics.trackEvent(fragment.getActivity(), "MainPage", AppUtils.getEventAction(clusterItem), AppUtils.getEventLabel(clusterItem));
    }

}
