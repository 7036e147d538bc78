/*
 * Handles a tap on the appraisal card's like button while the fragment is attached. With a network
 * connection it records operation code 4, plays the like feedback (type 0) and removes the
 * header's click listener; without one it shows a connection error toast. Both analytics events
 * are sent in either case.
 */
package com.talrivio.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.layout.CardContentBinder;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class HomeAppraisalLikeClickListener implements View.OnClickListener {
    final String pkg;
    final int[] sizes;
    final HomePageListProto.HomePageList.HomePageListItem item;
    final CardContentBinder layoutBuilder;
    final HomeFragment fragment;
    final RecommendViewHolder holder;
    final View card;
    final LayoutInflater inflater;

    HomeAppraisalLikeClickListener(HomeFragment homeFragment, HomePageListProto.HomePageList.HomePageListItem homePageListItem, LayoutInflater layoutInflater, RecommendViewHolder recommendViewHolder, CardContentBinder cardContentBinder, View view, int[] sizes, String pkg) {
        this.fragment = homeFragment;
        this.item = homePageListItem;
        this.inflater = layoutInflater;
        this.holder = recommendViewHolder;
        this.layoutBuilder = cardContentBinder;
        this.card = view;
        this.sizes = sizes;
        this.pkg = pkg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.fragment.isAdded()) {
            if (AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
                HomeItemHelper.recordHomeItemOperated(this.fragment, 4);
                // lastRequestKey is read now, at click time, rather than when the listener was
                // built.
                HomeAppraisalCardBinder.playFeedbackAnimation(this.fragment, this.item, this.inflater, this.holder, this.layoutBuilder, HomeAppraisalCardBinder.lastRequestKey, 0, this.card, this.sizes);
                // After feedback starts, header taps no longer open app details.
                this.holder.headerLayout.findViewById(R.id.home_appraisal_content).setOnClickListener(null);
            } else {
                Toast.makeText(this.fragment.getActivity(), R.string.network_conn_error, Toast.LENGTH_LONG).show();
            }
            // Sent even when offline, so these counts include taps that only showed the error
            // toast; the package name is the event label.
            Analytics.trackEvent(this.fragment.getActivity(), "like_dislike", this.pkg, "like", 1L);
            Analytics.trackEvent(this.fragment.getActivity(), "like_dislike", "click_button", "like_dislike", 1L);
        }
    }
}
