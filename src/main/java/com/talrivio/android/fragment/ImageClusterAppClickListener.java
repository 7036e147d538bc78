/*
 * Click handler for an app card in an image cluster that holds only the app id. It opens that
 * app's detail screen, syncs the cluster in the background and logs a MainPage event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class ImageClusterAppClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    final String appId;

    final HomePageListProto.HomePageList.HomePageListItem clusterItem;

    final int position;

    ImageClusterAppClickListener(HomeFragment fragment2, String string, HomePageListProto.HomePageList.HomePageListItem homeItemHolder, int i) {
        this.fragment = fragment2;
        this.appId = string;
        this.clusterItem = homeItemHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openAppDetails(fragment.getActivity(), appId);
        HomeItemHelper.syncInBackground(fragment, clusterItem.getId(), clusterItem.getType());
        // The action is the row position as text and the label is the app id plus "-click", so
        // position 3 and app "x" give action "3" and label "x-click".
        Analytics.trackEvent(fragment.getActivity(), "MainPage", String.valueOf(position), appId + "-click", 0L);
    }

}
