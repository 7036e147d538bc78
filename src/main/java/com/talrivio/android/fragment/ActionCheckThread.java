/*
 * Runs ImageReviewsListLoader.checkImage on its own thread for the fragment's current image id.
 * When the check returns true, it posts an empty message to the fragment's refreshHandler.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.ImageReviewsListLoader;

final class ActionCheckThread
  extends Thread
{
  final ImageSharedDetailFragment fragment;
  
  ActionCheckThread(ImageSharedDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  
  @Override
  public final void run()
  {
    super.run();
    ImageReviewsListLoader loader = ImageReviewsListLoader.create(fragment.getActivity());
    String imageId = fragment.imageId;
    // A false result sends nothing, so the handler only hears about a positive check.
    if (loader.checkImage(imageId, "1"))
    {
      Message msg = fragment.refreshHandler.obtainMessage();
      fragment.refreshHandler.sendMessage(msg);
    }
  }
}
