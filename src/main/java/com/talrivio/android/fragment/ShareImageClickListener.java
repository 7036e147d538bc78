/*
 * Starts sharing the image from the popup by running a ThumbnailLoadTask, which is kept in
 * fragment.task. It does nothing if reviewSubmitting shows a share already running.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.PopupWindow;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.Analytics;

final class ShareImageClickListener implements View.OnClickListener
{
  ShareImageClickListener(ImageSharedDetailFragment fragment, PopupWindow popup)
  {
    this.fragment = fragment;
    dialog = popup;
  }
  
  final PopupWindow dialog;
  
  final ImageSharedDetailFragment fragment;
  
  @Override
  public final void onClick(View view)
  {
    // While the flag is set, a tap only closes the popup. ErrorToastHandler is what clears the
    // flag.
    if (!fragment.reviewSubmitting)
    {
      fragment.reviewSubmitting = true;
      fragment.task = new ThumbnailLoadTask(fragment);
      fragment.task.execute(new ImageDetailsProto.ImageDetails[] { new ImageDetailsProto.ImageDetails() });
      Analytics.trackEvent(fragment.getActivity(), "shareImage/detail", "more/share", fragment.imgUrl, 1L);
    }
    dialog.dismiss();
  }
}
