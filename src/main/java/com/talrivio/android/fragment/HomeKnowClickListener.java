package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;

final class HomeKnowClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final View itemView;

    HomeKnowClickListener(HomeFragment homeFragment, View view, HomePageListProto.HomePageList.HomePageListItem homePageListItem) {
        this.fragment = homeFragment;
        this.itemView = view;
        this.item = homePageListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Code 6 is the one the update listeners record; the download listeners record 5.
        HomeItemHelper.recordHomeItemOperated(this.fragment, 6);
        HomeItemHelper.onHomeItemAction(this.itemView, this.fragment, 1, 0, this.item);
        // The label is null and the value 0.
        Analytics.trackEvent(this.fragment.getActivity(), "MainPage", "i_know", null, 0L);
    }
}
