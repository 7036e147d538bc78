/*
 * A com.c.a.b.f.c subclass that makes a given LinearLayout visible whenever its a(String, View,
 * Bitmap) override runs. It does this whatever bitmap is passed.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

final class LayoutVisibilityListener extends com.c.a.b.f.c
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
  public final void a(String url, View view, Bitmap bitmap)
  {
    // 0 is View.VISIBLE; with a null container the call does nothing.
    if (this.container != null)
      container.setVisibility(0);
  }
}
