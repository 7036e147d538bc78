/*
 * Download-button handler for a card in a plain card cluster. It hands the app, the row position
 * and the stored rank to HomeItemHelper.onAppButtonClick, then syncs the cluster in the
 * background.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.HomePageListProto;

final class ClusterAppDownloadListener implements View.OnClickListener {

    final int position;

    final HomeFragment fragment;

    final int rank;

    final HomePageListProto.HomePageList.HomePageListItem clusterItem;

    final AppListItemProto.AppListItem appItem;

    /**
     * The fourth argument is stored as rank, and PlayCardClusterFactory passes the app's status
     * from AppUtils.getAppStatus there.
     */
    ClusterAppDownloadListener(int i, HomeFragment fragment2, AppListItemProto.AppListItem appListItem, int apkIcon, HomePageListProto.HomePageList.HomePageListItem homeItemHolder) {
        this.position = i;
        this.fragment = fragment2;
        this.appItem = appListItem;
        this.rank = apkIcon;
        this.clusterItem = homeItemHolder;
    }

    @Override
    public final void onClick(View v) {
        HomeItemHelper.onAppButtonClick(position, fragment, appItem, false, rank);
        HomeItemHelper.syncInBackground(fragment, clusterItem.getId(), clusterItem.getType());
    }

}
