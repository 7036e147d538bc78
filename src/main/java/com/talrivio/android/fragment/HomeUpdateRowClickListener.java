/*
 * Handles a tap anywhere on the home updates row. After recording operation code 6 and reporting
 * the item, it opens the single app's details when updateCount is 1, or MyAppsUpdateActivity when
 * it is greater than 1. A count of 0 or less does only the recording.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.MyAppsUpdateActivity;

import java.util.List;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class HomeUpdateRowClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    /**
     * Raw list of ManageItemAppDetail entries; only index 0 is read, and only when updateCount is
     * 1.
     */
    final List appDetails;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final View itemView;
    final int updateCount;

    HomeUpdateRowClickListener(HomeFragment homeFragment, View view, HomePageListProto.HomePageList.HomePageListItem homePageListItem, int updateCount, List appDetails) {
        this.fragment = homeFragment;
        this.itemView = view;
        this.item = homePageListItem;
        this.updateCount = updateCount;
        this.appDetails = appDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeItemHelper.recordHomeItemOperated(this.fragment, 6);
        HomeItemHelper.onHomeItemAction(this.itemView, this.fragment, 1, 1, this.item);
        if (this.updateCount == 1) {
            // With a count of 1 the list must hold at least one entry; a null entry or a null
            // package skips both the navigation and the event.
            HomePageListProto.HomePageList.ManageItemAppDetail manageItemAppDetail = (HomePageListProto.HomePageList.ManageItemAppDetail) this.appDetails.get(0);
            if (manageItemAppDetail != null && manageItemAppDetail.getPkg() != null) {
                AppUtils.openAppDetails(this.fragment.getActivity(), manageItemAppDetail.getPkg());
                Analytics.trackEvent(this.fragment.getActivity(), "mainpage_update", "click_button", "entireRow", 0L);
            }
        } else if (this.updateCount > 1) {
            Intent intent = new Intent(this.fragment.getActivity(), MyAppsUpdateActivity.class);
            this.fragment.startActivity(intent);
            // Sends the same event as the single-app branch, so the two outcomes are not told
            // apart in analytics.
            Analytics.trackEvent(this.fragment.getActivity(), "mainpage_update", "click_button", "entireRow", 0L);
        }
    }
}
