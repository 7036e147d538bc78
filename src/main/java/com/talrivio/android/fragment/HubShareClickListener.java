/*
 * Shares a hub item and records the share as a user action. HomeFragment.share receives the image,
 * share text and share link, together with the count view and the total shown at bind time.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.TextView;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.UserActionStore;

final class HubShareClickListener implements View.OnClickListener {
    final HomeFragment parent;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final TextView shareCountView;
    final int shareCount;

    HubShareClickListener(final HomeFragment context,
                        HomePageListProto.HomePageList.HomePageListItem item, TextView shareCountView, int shareCount) {
        this.parent = context;
        this.item = item;
        this.shareCountView = shareCountView;
        this.shareCount = shareCount;
    }

    @Override
    public void onClick(View v) {
        parent.share(item.getImage(), item.getShareDescription(), item.getShareLink(), shareCountView, shareCount);

        // Saved on every click as item type 1, keyed by the item's link, with action code 0.
        // HubItemViews reads this code back as the user's own share.
        UserActionStore.saveActionAsync(parent.getActivity(), 1, item.getLink(), 0);
    }
}
