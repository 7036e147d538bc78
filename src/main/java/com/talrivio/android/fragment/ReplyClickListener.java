/*
 * When a review's reply button is tapped, prepares the fragment's reply box for answering that
 * review. If no user is logged in, it starts login with request code 8888 instead.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.Analytics;

final class ReplyClickListener implements View.OnClickListener
{
  ReplyClickListener(ReviewListAdapter adapter, Reviews reviewItem)
  {
    this.adapter = adapter;
    review = reviewItem;
  }
  
  final ReviewListAdapter adapter;
  
  final Reviews review;
  
  @Override
  public final void onClick(View view)
  {
    if (!PaymentSdk.isLoggedIn(adapter.fragment.getActivity())) {
      PaymentSdk.startLogin(adapter.fragment.getActivity(), 8888);
    }
    else
    {
      // The reply box is only ever shown here, never hidden.
      if (adapter.fragment.reviewLayout.getVisibility() == 8) {
        adapter.fragment.reviewLayout.setVisibility(View.VISIBLE);
      }
      // The author's name goes into reviewView, so the box shows who is being answered.
      adapter.fragment.reviewView.setText(review.getUserName());
      adapter.fragment.reviewEdit.requestFocus();
      // Clearing after focusing drops any draft left from an earlier reply.
      adapter.fragment.reviewEdit.setText(null);
      // This replaces any review chosen by an earlier reply tap.
      adapter.fragment.reviews = review;
      Analytics.trackEvent(adapter.fragment.getActivity(), "shareImage/detail", "review/reply", adapter.fragment.imgUrl, 1L);
    }
  }
}
