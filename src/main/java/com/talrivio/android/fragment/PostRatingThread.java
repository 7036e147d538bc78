package com.talrivio.android.fragment;

import android.content.Context;

import me.beldavia.api.ImageApi;
import me.beldavia.cache.CacheUtil;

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
    // ignored. The stored image pages are dropped, so the reopened favourites list shows the change.
    Context context = fragment.getActivity();
    ImageApi.keepImage(context, fragment.imageId, key, value, fragment.imageTitle, fragment.description, mode);
    CacheUtil.clear(context, "image");
  }
}
