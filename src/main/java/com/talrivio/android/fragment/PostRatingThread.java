package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;

final class PostRatingThread
  extends Thread
{
  PostRatingThread(ImageSharedDetailFragment fragment, String k, String v, int m)
  {
    this.fragment = fragment;
    key = k;
    value = v;
    mode = m;
  }
  
  private String key;
  
  private int mode;
  
  final ImageSharedDetailFragment fragment;
  
  private String value;
  
  @Override
  public final void run()
  {
    super.run();
    // Runs on this thread with the fragment's current title and description; the result is
    // ignored.
    ImageApi.keepImage(fragment.getActivity(), fragment.imageId, key, value, fragment.imageTitle, fragment.description, mode);
  }
}
