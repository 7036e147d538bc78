/*
 * Sends an image report through ImageApi.reportImage on its own thread, with the fragment's image
 * id and the given title and content. The result is ignored.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;

final class SendTextThread
  extends Thread
{
  SendTextThread(ImageSharedDetailFragment fragment, String title, String content)
  {
    this.fragment = fragment;
    this.title = title;
    this.content = content;
  }
  
  private String content;
  
  final ImageSharedDetailFragment fragment;
  
  private String title;
  
  @Override
  public final void run()
  {
    super.run();
    ImageApi.reportImage(fragment.getActivity(), fragment.imageId, title, content, "123");
  }
}
