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
    value = userId;
    extra = username;
    key = imageId;
  }
  
  private String extra;
  
  private String key;
  
  final ImageSharedDetailFragment fragment;
  
  private String value;
  
  @Override
  public final void run()
  {
    super.run();
    // The query runs on this thread. A result goes back through errorHandler with voteState in
    // arg1 and keepState in arg2; null sends nothing.
    ImageUserStatus status = ImageApi.getImageUserStatus(fragment.getActivity(), key, value);
    if (status != null)
    {
      Message msg = fragment.errorHandler.obtainMessage();
      msg.arg1 = status.imageRating;
      msg.arg2 = status.imageKeep;
      fragment.errorHandler.sendMessage(msg);
    }
  }
}
