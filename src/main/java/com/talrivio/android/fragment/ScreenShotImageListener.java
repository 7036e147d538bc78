/*
 * Implements com.c.a.b.f.a_2 for ScreenShotFragment. Only the a(String, View, Bitmap) override
 * acts: it shows a non-null bitmap in the fragment's image view and hides the empty view.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

final class ScreenShotImageListener
  implements com.c.a.b.f.a_2
{
  final ScreenShotFragment fragment;

  ScreenShotImageListener(ScreenShotFragment fragment)
  {
	this.fragment = fragment;
  }

  @Override
  public final void a()
  {
  }

  @Override
  public final void a(String url, View view, Bitmap bitmap)
  {
	    // Returns early once the fragment is no longer added, so its views are not touched after
	    // it leaves the activity.
	    if (!this.fragment.isAdded()) {
	        return;
	      }

	      // A null bitmap leaves the empty view as it was.
	      if (bitmap == null)
	      {
	        return;
	      }

	      if (fragment.screenshot != null)
	      {
	    	  fragment.screenshot.setImageBitmap(bitmap);
	    	  // 0 is View.VISIBLE, and the 8 below is View.GONE.
	    	  fragment.screenshot.setVisibility(0);
	      }
	      if (fragment.emptyView != null)
	      {
	    	  fragment.emptyView.setVisibility(8);
	      }
  }

  @Override
  public final void b()
  {
  }
}
