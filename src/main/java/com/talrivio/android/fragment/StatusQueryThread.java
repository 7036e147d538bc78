package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.model.ImageUserStatus;
import me.beldavia.api.ImageApi;

final class StatusQueryThread
  extends Thread
{
  /**
   * The third argument becomes the first argument of the status query and the first becomes the
   * second.
   */
  StatusQueryThread(ImageSharedDetailFragment fragment, String userId, String username, String imageId)
  {
    this.fragment = fragment;
    this.userId = userId;
    this.username = username;
    this.imageId = imageId;
  }
  
  private String username;
  
  private String imageId;
  
  final ImageSharedDetailFragment fragment;
  
  private String userId;
  
  @Override
  public final void run()
  {
    super.run();
    // The query runs on this thread. A result goes back through userStatusHandler with voteState in
    // arg1 and keepState in arg2; null sends nothing.
    ImageUserStatus status = ImageApi.getImageUserStatus(fragment.getActivity(), imageId, userId);
    if (status != null)
    {
      Message msg = fragment.userStatusHandler.obtainMessage();
      msg.arg1 = status.imageRating;
      msg.arg2 = status.imageKeep;
      fragment.userStatusHandler.sendMessage(msg);
    }
  }
}
