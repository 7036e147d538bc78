/*
 * Download-button handler for a card in an image cluster. It passes the app and the row position
 * to HomeItemHelper.onAppButtonClick, then syncs the cluster in the background.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.HomePageListProto;

final class ImageClusterDownloadListener implements View.OnClickListener {

    final int position;

    final HomeFragment fragment;

    final AppListItemProto.AppListItem appItem;

    final HomePageListProto.HomePageList.HomePageListItem clusterItem;

    ImageClusterDownloadListener(int i, HomeFragment fragment, AppListItemProto.AppListItem appListItem, HomePageListProto.HomePageList.HomePageListItem homeItemHolder) {
        this.position = i;
        this.fragment = fragment;
        this.appItem = appListItem;
        this.clusterItem = homeItemHolder;
    }

    @Override
    public final void onClick(View v) {
        // The last argument is a fixed 0 here, whereas ClusterAppDownloadListener passes the
        // status it was given; no analytics event is logged.
        HomeItemHelper.onAppButtonClick(position, fragment, appItem, false, 0);
        HomeItemHelper.syncInBackground(fragment, clusterItem.getId(), clusterItem.getType());
    }

}
