/*
 * Handles a tap on a review's dislike button by passing action 2 to ReviewListAdapter.rateReview,
 * then logs a "review/dislike" analytics event with the image URL.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.utility.Analytics;

final class DislikeClickListener implements View.OnClickListener
{
  DislikeClickListener(ReviewListAdapter adapter, Reviews reviewItem)
  {
    this.adapter = adapter;
    review = reviewItem;
  }
  
  final ReviewListAdapter adapter;
  
  final Reviews review;
  
  @Override
  public final void onClick(View view)
  {
    ReviewListAdapter.rateReview(adapter, review, 2);
    // The event is logged even when rateReview only starts the login screen.
    Analytics.trackEvent(adapter.fragment.getActivity(), "shareImage/detail", "review/dislike", adapter.fragment.imgUrl, 1L);
  }
}
