/*
 * Handler that PlayCardImageClusterFactory sets on an image cluster's title bar. It opens the
 * featured page for the captured list id and title, syncs the cluster in the background and logs a
 * MainPage event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class ImageClusterMoreClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    final int listId;

    final String title;

    final HomePageListProto.HomePageList.HomePageListItem clusterItem;

    final int position;

    ImageClusterMoreClickListener(HomeFragment homeFragment, int i, String string, HomePageListProto.HomePageList.HomePageListItem itemHolder, int position) {
        this.fragment = homeFragment;
        this.listId = i;
        this.title = string;
        this.clusterItem = itemHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        HomeItemHelper.openFeaturedPage(fragment.getActivity(), listId, title);
        HomeItemHelper.syncInBackground(fragment, clusterItem.getId(), clusterItem.getType());
        // The label comes from AppUtils.buildEventLabel with the cluster's type, id and the tag
        // "titleMore"; the action is the row position as text and the value is 0.
        Analytics.trackEvent(fragment.getActivity(), "MainPage", String.valueOf(position), AppUtils.buildEventLabel(clusterItem.getType(), clusterItem.getId(), "titleMore"), 0L);
    }

}
