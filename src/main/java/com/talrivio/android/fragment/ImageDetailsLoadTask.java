/*
 * Loads one image's details in the background, then on the main thread copies them into a Bundle
 * that goes to ImageSharedDetailFragment.openImageDetails with the view given at construction.
 * doInBackground builds an ImageDetailsLoader for "image/details" and passes it only the first id.
 * onPostExecute treats a null result as nothing to open.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.api.ImageDetailsLoader;
import me.beldavia.utility.BackgroundTask;

final class ImageDetailsLoadTask
  extends BackgroundTask
{
  private View view;
  
  public ImageDetailsLoadTask(ImageSharedDetailFragment fragment, View view)
  {
    this.fragment = fragment;
    this.view = view;
  }
  
  final ImageSharedDetailFragment fragment;
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    ImageDetailsProto.ImageDetails details = null;
    // The arguments must arrive as a String array. This cast sits outside the try, so any other
    // array type throws here instead of yielding null.
    String[] ids = (String[])params;
    try
    {
      FragmentActivity activity = fragment.getActivity();
      ImageDetailsLoader loader = new ImageDetailsLoader(activity, "image/details");
      // Only ids[0] is forwarded and further ids are ignored. An empty array throws inside the
      // try, which gives a null result.
      String[] loadParams = new String[1];
      loadParams[0] = ids[0];
      details = (ImageDetailsProto.ImageDetails)loader.load(loadParams);
    }
    catch (Exception e)
    {
      // a failed load leaves the result null
    }
    return details;
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    ImageDetailsProto.ImageDetails details = (ImageDetailsProto.ImageDetails)result;
    // A failed load reaches here as null and opens nothing.
    if (details != null)
    {
      Bundle bundle = new Bundle();
      bundle.putString("imageId", details.getImageId());
      bundle.putString("imgUrl", details.getImgUrl());
      bundle.putString("imageUrlSmall", details.getImgUrlSmall());
      bundle.putString("imageName", details.getImageName());
      bundle.putString("size", details.getSize());
      bundle.putLong("uploadTime", details.getUploadTime());
      bundle.putInt("browseTimes", details.getBrowseTimes());
      bundle.putInt("loveTimes", details.getLoveTimes());
      bundle.putInt("hateTimes", details.getHateTimes());
      bundle.putString("description", details.getDescription());
      bundle.putString("imageTitle", details.getImageTitle());
      bundle.putString("imageAuthorName", details.getImageAuthorName());
      bundle.putString("imageAuthorId", details.getImageAuthorId());
      bundle.putInt("score", details.getScore());
      bundle.putString("shareLink", details.getShareLink());
      bundle.putString("shareContent", details.getShareContent());
      // ImageSource is always "internet" in bundles built here.
      bundle.putString("ImageSource", "internet");
      ImageSharedDetailFragment.openImageDetails(fragment, bundle, view);
    }
  }
}
