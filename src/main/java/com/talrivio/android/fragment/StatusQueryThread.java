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
  StatusQueryThread(ImageSharedDetailFragment fragment, String paramString1, String paramString2, String paramString3)
  {
    this.fragment = fragment;
    value = paramString1;
    extra = paramString2;
    key = paramString3;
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
    ImageUserStatus localImageUserStatus = ImageApi.getImageUserStatus(fragment.getActivity(), key, value);
    if (localImageUserStatus != null)
    {
      Message localMessage = fragment.errorHandler.obtainMessage();
      localMessage.arg1 = localImageUserStatus.imageRating;
      localMessage.arg2 = localImageUserStatus.imageKeep;
      fragment.errorHandler.sendMessage(localMessage);
    }
  }
}
