/*
 * Handles a tap on the home downloaded-apps item: records operation code 5, reports the item with
 * arguments 1 and 1, opens MyAppsDownloadActivity and logs home_manage_downloaded.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.MyAppsDownloadActivity;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;

final class HomeDownloadedClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final View itemView;
    final int count;

    HomeDownloadedClickListener(HomeFragment homeFragment, View view, HomePageListProto.HomePageList.HomePageListItem homePageListItem, int count) {
        this.fragment = homeFragment;
        this.itemView = view;
        this.item = homePageListItem;
        this.count = count;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeItemHelper.recordHomeItemOperated(this.fragment, 5);
        HomeItemHelper.onHomeItemAction(this.itemView, this.fragment, 1, 1, this.item);
        Intent intent = new Intent(this.fragment.getActivity(), MyAppsDownloadActivity.class);
        this.fragment.startActivity(intent);
        // The count becomes the event label as text, so 2 is sent as "2"; only the action name
        // differs from the check listener's event.
        Analytics.trackEvent(this.fragment.getActivity(), "MainPage", String.valueOf(this.count), "home_manage_downloaded", 0L);
    }
}
