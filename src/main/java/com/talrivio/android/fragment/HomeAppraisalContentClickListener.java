/*
 * Handles a tap on the appraisal card's header while the fragment is attached: opens the package's
 * details page, records the operation and reports the header action to HomeItemHelper.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.AppUtils;

final class HomeAppraisalContentClickListener implements View.OnClickListener {
    final String pkg;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final HomeFragment fragment;
    final RecommendViewHolder holder;

    HomeAppraisalContentClickListener(HomeFragment homeFragment, String pkg, RecommendViewHolder recommendViewHolder, HomePageListProto.HomePageList.HomePageListItem homePageListItem) {
        this.fragment = homeFragment;
        this.pkg = pkg;
        this.holder = recommendViewHolder;
        this.item = homePageListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.fragment.isAdded()) {
            AppUtils.openAppDetails(this.fragment.getActivity(), this.pkg);
            // Code 4 is the same one the like and dislike listeners record; the header is then
            // reported with arguments 2 and 1.
            HomeItemHelper.recordHomeItemOperated(this.fragment, 4);
            HomeItemHelper.onHomeItemAction(this.holder.headerLayout, this.fragment, 2, 1, this.item);
        }
    }
}
