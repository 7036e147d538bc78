/*
 * Handles dismissing the home downloaded-apps item: records operation code 5 and reports the item
 * with arguments 1 and 0, with no navigation or analytics event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.HomePageListProto;

final class HomeDownloadDismissClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final View itemView;

    HomeDownloadDismissClickListener(HomeFragment homeFragment, View view, HomePageListProto.HomePageList.HomePageListItem homePageListItem) {
        this.fragment = homeFragment;
        this.itemView = view;
        this.item = homePageListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeItemHelper.recordHomeItemOperated(this.fragment, 5);
        // Passes 0 where the check and downloaded listeners pass 1.
        HomeItemHelper.onHomeItemAction(this.itemView, this.fragment, 1, 0, this.item);
    }
}
