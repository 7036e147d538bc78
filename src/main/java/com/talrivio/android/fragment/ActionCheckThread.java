package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.ImageReviewsListLoader;

final class ActionCheckThread
  extends Thread
{
  final ImageSharedDetailFragment fragment;
  
  private ActionCheckThread(ImageSharedDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  ActionCheckThread(ImageSharedDetailFragment fragment, byte paramByte)
  {
    this(fragment);
  }
  
  @Override
  public final void run()
  {
    super.run();
    ImageReviewsListLoader localImageReviewsListLoader = ImageReviewsListLoader.create(fragment.getActivity());
    String str = fragment.imageId;
    // The check runs on this thread. Only a positive result posts an empty message to
    // refreshHandler; a negative one does nothing.
    if (localImageReviewsListLoader.checkImage(str, "1"))
    {
      Message localMessage = fragment.refreshHandler.obtainMessage();
      fragment.refreshHandler.sendMessage(localMessage);
    }
  }
}
