/*
 * Shows the image information through ImageSharedDetailFragment.showInformation, logs a
 * "more/information" event and closes the popup. Unlike reporting, it needs no login.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.PopupWindow;

import me.beldavia.utility.Analytics;

final class SharedImageInfoClickListener implements View.OnClickListener
{
  SharedImageInfoClickListener(ImageSharedDetailFragment fragment, PopupWindow popup)
  {
    this.fragment = fragment;
    dialog = popup;
  }
  
  final PopupWindow dialog;
  
  final ImageSharedDetailFragment fragment;
  
  @Override
  public final void onClick(View view)
  {
    ImageSharedDetailFragment.showInformation(fragment);
    Analytics.trackEvent(fragment.getActivity(), "shareImage/detail", "more/information", fragment.imgUrl, 1L);
    dialog.dismiss();
  }
}
