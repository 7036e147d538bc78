/*
 * Implements ImageLoadingListener for ScreenShotFragment. Only the onLoadingComplete override
 * acts: it shows a non-null bitmap in the fragment's image view and hides the empty view.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

final class ScreenShotImageListener
  implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
  final ScreenShotFragment fragment;

  ScreenShotImageListener(ScreenShotFragment fragment)
  {
	this.fragment = fragment;
  }

  @Override
  public final void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
  }

  @Override
  public final void onLoadingComplete(String url, View view, Bitmap bitmap)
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
	    	  fragment.screenshot.setVisibility(View.VISIBLE);
	      }
	      if (fragment.emptyView != null)
	      {
	    	  fragment.emptyView.setVisibility(View.GONE);
	      }
  }

  @Override
  public final void onLoadingCancelled(String imageUri, View view)
  {
  }
}
