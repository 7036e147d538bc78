/*
 * Calls ImageApi.reportReview on its own thread for one review of the fragment's image. It passes
 * the review's id and author with the session id from the constructor, and on success shows a
 * short success toast.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.api.ImageApi;

final class ReviewShareThread
  extends Thread
{
  ReviewShareThread(ImageSharedDetailFragment fragment, Reviews review, String sid, String source)
  {
    this.fragment = fragment;
    this.review = review;
    sessionId = sid;
    this.source = source;
  }
  
  final ImageSharedDetailFragment fragment;
  
  private Reviews review;
  
  private String sessionId;
  
  private String source;
  
  @Override
  public final void run()
  {
    super.run();
    boolean bool = ImageApi.reportReview(fragment.getActivity(), review.getRevId(), fragment.imageId, sessionId, review.getUserId(), review.getUserName());
    if (bool) {
      final Activity activity = fragment.getActivity();
      // The fragment may have left its activity while the request ran, so a null activity skips
      // the toast.
      if (activity != null) {
        final String text = activity.getString(R.string.image_shared_details_success);
        // toasts must be shown from the main thread
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
          }
        });
      }
    }
  }
}
