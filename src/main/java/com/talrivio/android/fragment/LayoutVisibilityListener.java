/*
 * A SimpleImageLoadingListener that makes a given LinearLayout visible whenever its
 * onLoadingComplete override runs. It does this whatever bitmap is passed.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

final class LayoutVisibilityListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
  final ImageListAdapter owner;
  private LinearLayout container;

  public LayoutVisibilityListener(ImageListAdapter owner, LinearLayout container)
  {
	super();
	this.owner = owner;
	this.container = container;
  }

  @Override
  public final void onLoadingComplete(String url, View view, Bitmap bitmap)
  {
    // With a null container the call does nothing.
    if (this.container != null)
      container.setVisibility(View.VISIBLE);
  }
}
