/*
 * Sends one like or dislike for a review on its own thread. The outcome goes to the fragment's
 * reviewResultHandler as a Boolean in Message.obj.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.api.ImageApi;

final class ReviewRateThread
  extends Thread
{
  ReviewRateThread(ImageSharedDetailFragment fragment, Reviews review, int action, String userId, String userName)
  {
    this.fragment = fragment;
    this.review = review;
    this.action = action;
    this.userId = userId;
    this.userName = userName;
  }
  
  private int action;
  
  final ImageSharedDetailFragment fragment;
  
  private Reviews review;
  
  private String userId;
  
  private String userName;
  
  @Override
  public final void run()
  {
    super.run();
    String imageId = fragment.imageId;
    String reviewId = review.getRevId();
    // The review's author is the one being rated. userId and userName from the constructor
    // identify the user who rates.
    String toUserId = review.getUserId();
    String toUserName = review.getUserName();
    boolean rated = ImageApi.rateReview(fragment.getActivity(), imageId, reviewId, toUserId, toUserName, userId, userName, action);
    Message msg = fragment.reviewResultHandler.obtainMessage();
    // The message is sent for false as well as true, so the handler sees every attempt.
    msg.obj = Boolean.valueOf(rated);
    fragment.reviewResultHandler.sendMessage(msg);
  }
}
