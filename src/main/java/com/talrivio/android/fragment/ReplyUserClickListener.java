/*
 * Opens the profile of the user that a review replies to, using the review's reply user id and
 * name. UserClickListener differs: it opens the review's own author.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;

final class ReplyUserClickListener implements View.OnClickListener
{
  ReplyUserClickListener(ReviewListAdapter adapter, Reviews reviewItem)
  {
    this.adapter = adapter;
    review = reviewItem;
  }
  
  final ReviewListAdapter adapter;
  
  final Reviews review;
  
  @Override
  public final void onClick(View view)
  {
    ImageSharedDetailFragment.openUserProfile(adapter.fragment, review.getReplyUserId(), review.getReplyUserName());
  }
}
