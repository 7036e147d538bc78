/*
 * While the fragment is attached, opens the details of one recommended app from the appraisal
 * card's row, syncs the parent home item in the background and logs the click.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class HomeRecommendItemClickListener implements View.OnClickListener {
    final String id;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final HomeFragment fragment;

    HomeRecommendItemClickListener(HomeFragment homeFragment, String id, HomePageListProto.HomePageList.HomePageListItem homePageListItem) {
        this.fragment = homeFragment;
        this.id = id;
        this.item = homePageListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.fragment.isAdded()) {
            AppUtils.openAppDetails(this.fragment.getActivity(), this.id);
            // Syncs by the home item's own id and type, not the app id passed to openAppDetails.
            HomeItemHelper.syncInBackground(this.fragment, this.item.getId(), this.item.getType());
            Analytics.trackEvent(this.fragment.getActivity(), "like_dislike", "click_item", "like_dislike_recommend", 1L);
        }
    }
}
