/*
 * Handles the enter action on the home updates item: records operation code 6, reports the item
 * with arguments 1 and 1, opens MyAppsUpdateActivity and logs enter_update.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.MyAppsUpdateActivity;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;

final class HomeUpdateEnterClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final View itemView;

    HomeUpdateEnterClickListener(HomeFragment homeFragment, View view, HomePageListProto.HomePageList.HomePageListItem homePageListItem) {
        this.fragment = homeFragment;
        this.itemView = view;
        this.item = homePageListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Runs with no isAdded check, so the fragment must still have its activity when clicked.
        HomeItemHelper.recordHomeItemOperated(this.fragment, 6);
        HomeItemHelper.onHomeItemAction(this.itemView, this.fragment, 1, 1, this.item);
        Intent intent = new Intent(this.fragment.getActivity(), MyAppsUpdateActivity.class);
        this.fragment.startActivity(intent);
        Analytics.trackEvent(this.fragment.getActivity(), "MainPage", "enter_update", null, 0L);
    }
}
