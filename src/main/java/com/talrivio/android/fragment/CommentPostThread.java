/*
 * Submits a score for the fragment's image on its own thread through ImageApi.rateImage, using the
 * name and email given to the constructor.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;

final class CommentPostThread
  extends Thread
{
  /**
   * origin is stored as name and provider as email, which is the order rateImage receives them in.
   */
  CommentPostThread(ImageSharedDetailFragment fragment, int score, String origin, String provider)
  {
    this.fragment = fragment;
    this.score = score;
    name = origin;
    email = provider;
  }
  
  final ImageSharedDetailFragment fragment;
  
  private String email;
  
  private String name;
  
  private int score;
  
  @Override
  public final void run()
  {
    super.run();
    if ((ImageApi.rateImage(fragment.getActivity(), fragment.imageId, name, email, score)) && 
      (fragment.pointsView != null) && (fragment.pointsView.getText() != null))
    {
      fragment.emptyHandler.obtainMessage();
    }
  }
}
