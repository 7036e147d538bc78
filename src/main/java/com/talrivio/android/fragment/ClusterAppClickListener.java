/*
 * Click handler for an app card in a plain card cluster. It opens the app's detail screen, asks
 * HomeItemHelper to sync the cluster in the background, then logs a MainPage analytics event.
 * PlayCardClusterFactory attaches it to each card's foreground view.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class ClusterAppClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    final AppListItemProto.AppListItem appItem;

    final HomePageListProto.HomePageList.HomePageListItem clusterItem;

    final int position;

    final String section;

    ClusterAppClickListener(HomeFragment fragment2, AppListItemProto.AppListItem appListItem, HomePageListProto.HomePageList.HomePageListItem homeItemHolder, int i, String string) {
        this.fragment = fragment2;
        this.appItem = appListItem;
        this.clusterItem = homeItemHolder;
        this.position = i;
        this.section = string;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openAppDetails(fragment.getActivity(), appItem.getId());
        HomeItemHelper.syncInBackground(fragment, clusterItem.getId(), clusterItem.getType());
        // The action is the cluster's row position as text. The label is section plus "-click":
        // PlayCardClusterFactory passes the app id as section, so app "x" gives label "x-click"
        // with value 0.
        Analytics.trackEvent(fragment.getActivity(), "MainPage", String.valueOf(position), section + "-click", 0L);
    }

}
