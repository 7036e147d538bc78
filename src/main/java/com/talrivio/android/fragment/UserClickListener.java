/*
 * Opens the profile of the user who wrote a review, through
 * ImageSharedDetailFragment.openUserProfile. getItemView binds it to the row's user name text.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;

final class UserClickListener implements View.OnClickListener
{
  UserClickListener(ReviewListAdapter adapter, Reviews reviewItem)
  {
    this.adapter = adapter;
    review = reviewItem;
  }
  
  final ReviewListAdapter adapter;
  
  final Reviews review;
  
  @Override
  public final void onClick(View view)
  {
    ImageSharedDetailFragment.openUserProfile(adapter.fragment, review.getUserId(), review.getUserName());
  }
}
