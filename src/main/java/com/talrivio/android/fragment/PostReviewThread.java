/*
 * Posts the text in the fragment's review box on its own thread through ImageApi.replyReview.
 * Whatever that call returns goes to submitReviewHandler in Message.obj.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.api.ImageApi;

final class PostReviewThread
  extends Thread
{
  PostReviewThread(ImageSharedDetailFragment fragment, String userId, String userName, int type, Reviews review)
  {
    this.fragment = fragment;
    this.userId = userId;
    this.userName = userName;
    this.type = type;
    this.review = review;
  }
  
  private int type;
  
  final ImageSharedDetailFragment fragment;
  
  private Reviews review;
  
  private String userId;
  
  private String userName;
  
  @Override
  public final void run()
  {
    super.run();
    String text = fragment.reviewEdit.getText().toString();
    Message msg = fragment.submitReviewHandler.obtainMessage();
    // Type 0, or a target review written by the posting user, sends a plain review with empty
    // reply fields. Otherwise the reply carries the review's id and its author. review is read
    // only when type is not 0, so it may be null only then.
    if ((type == 0) || (userId.equals(review.getUserId()))) {
      msg.obj = ImageApi.replyReview(fragment.getActivity(), text, "", fragment.imageId, userId, userName, "", "");
    } else {
      msg.obj = ImageApi.replyReview(fragment.getActivity(), text, review.getRevId(), fragment.imageId, userId, userName, review.getUserId(), review.getUserName());
    }
    // The message is sent whatever replyReview returned.
    fragment.submitReviewHandler.sendMessage(msg);
  }
}
