/*
 * Handles a tap on a review's like button by passing action 1 to ReviewListAdapter.rateReview,
 * then logs a "review/like" analytics event with the image URL.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.utility.Analytics;

final class LikeClickListener implements View.OnClickListener
{
  LikeClickListener(ReviewListAdapter adapter, Reviews reviewItem)
  {
    this.adapter = adapter;
    this.review = reviewItem;
  }
  
  final ReviewListAdapter adapter;
  
  final Reviews review;
  
  @Override
  public final void onClick(View view)
  {
    ReviewListAdapter.rateReview(this.adapter, this.review, 1);
    // The event is logged whether or not a user was logged in, since rateReview may only have
    // opened login.
    Analytics.trackEvent(this.adapter.fragment.getActivity(), "shareImage/detail", "review/like", this.adapter.fragment.imgUrl, 1L);
  }
}
