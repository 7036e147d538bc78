/*
 * Displays a bitmap once the image loader finishes, through ImageUtils.showBitmap with the
 * image_details_padding dimension in pixels. The other loading callbacks keep
 * SimpleImageLoadingListener's behaviour.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrivio.android.R;

import me.beldavia.utility.ImageUtils;

final class SharedImageLoadListener extends SimpleImageLoadingListener
{
  final ImageSharedDetailFragment fragment;
  
  SharedImageLoadListener(ImageSharedDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  
  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    // A null bitmap leaves the view untouched. The view passed in must be an ImageView for the
    // cast below.
    if (loadedImage != null)
    {
      ImageView imageView = (ImageView)view;
      ImageUtils.showBitmap(fragment.getActivity(), imageView, loadedImage, fragment.getResources().getDimensionPixelSize(R.dimen.image_details_padding));
    }
  }
}
