/*
 * Opens the user centre screen for the author of one hub item and logs the click. The author's id
 * and name are read from the item at click time and put into the intent extras under userID and
 * userName. The fragment must be attached, because getActivity supplies the intent context, starts
 * the screen and serves as the analytics context.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.activity.ImageShareUserCenterActivity;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;

final class AuthorClickListener implements View.OnClickListener {

    final HomeFragment parent;
    final HomePageListProto.HomePageList.HomePageListItem item;

    AuthorClickListener(final HomeFragment parent, final HomePageListProto.HomePageList.HomePageListItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(parent.getActivity(), ImageShareUserCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userID", item.getImageAuthorId());
        bundle.putString("userName", item.getImageAuthor());
        intent.putExtras(bundle);
        parent.getActivity().startActivity(intent);

        // Logged after the launch, with action author and value 1.
        Analytics.trackEvent(parent.getActivity(), "MainPage_Hub", "author", null, 1L);
    }

}
