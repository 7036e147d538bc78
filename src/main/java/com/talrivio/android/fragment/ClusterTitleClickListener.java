/*
 * Title-bar handler for a plain card cluster. It opens the featured page for the cluster's list id
 * and title, then syncs the cluster in the background; no analytics event is logged.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;

final class ClusterTitleClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    final int homeListId;

    final String title;

    final HomePageListProto.HomePageList.HomePageListItem clusterItem;

    ClusterTitleClickListener(HomeFragment fragment, int homeListId,String title,HomePageListProto.HomePageList.HomePageListItem clusterItem) {
        this.fragment = fragment;
        this.homeListId = homeListId;
        this.title = title;
        this.clusterItem = clusterItem;
    }

    @Override
    public final void onClick(View v) {
        // List id and title are captured when the row is bound, so the page opened matches that
        // bind.
        HomeItemHelper.openFeaturedPage(fragment.getActivity(), homeListId, title);
        HomeItemHelper.syncInBackground(fragment, clusterItem.getId(), clusterItem.getType());
    }

}
