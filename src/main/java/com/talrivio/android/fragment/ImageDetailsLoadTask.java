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
  
  /**
   * Only the first id is loaded and later ids are ignored. The array must be a String[] at
   * runtime, and the cast sits outside the try, so a mismatch throws.
   */
  @Override
  protected final Object doInBackground(Object... params)
  {
    ImageDetailsProto.ImageDetails localImageDetails = null;
    String[] ids = (String[])params;
    try
    {
      FragmentActivity localActivity = fragment.getActivity();
      ImageDetailsLoader localImageDetailsLoader = new ImageDetailsLoader(localActivity, "image/details");
      String[] arrayOfString = new String[1];
      // An empty id array fails here, inside the try, and ends as a null result like any other
      // load failure.
      arrayOfString[0] = ids[0];
      localImageDetails = (ImageDetailsProto.ImageDetails)localImageDetailsLoader.load(arrayOfString);
    }
    catch (Exception localException)
    {
      // a failed load leaves the result null
    }
    return localImageDetails;
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    ImageDetailsProto.ImageDetails localImageDetails = (ImageDetailsProto.ImageDetails)paramObject;
    // A null result, from any failure above, opens nothing and shows no error.
    if (localImageDetails != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("imageId", localImageDetails.getImageId());
      localBundle.putString("imgUrl", localImageDetails.getImgUrl());
      localBundle.putString("imageUrlSmall", localImageDetails.getImgUrlSmall());
      localBundle.putString("imageName", localImageDetails.getImageName());
      localBundle.putString("size", localImageDetails.getSize());
      localBundle.putLong("uploadTime", localImageDetails.getUploadTime());
      localBundle.putInt("browseTimes", localImageDetails.getBrowseTimes());
      localBundle.putInt("loveTimes", localImageDetails.getLoveTimes());
      localBundle.putInt("hateTimes", localImageDetails.getHateTimes());
      localBundle.putString("description", localImageDetails.getDescription());
      localBundle.putString("imageTitle", localImageDetails.getImageTitle());
      localBundle.putString("imageAuthorName", localImageDetails.getImageAuthorName());
      localBundle.putString("imageAuthorId", localImageDetails.getImageAuthorId());
      localBundle.putInt("score", localImageDetails.getScore());
      localBundle.putString("shareLink", localImageDetails.getShareLink());
      localBundle.putString("shareContent", localImageDetails.getShareContent());
      // Fixed source tag for every image opened from this task.
      localBundle.putString("ImageSource", "internet");
      ImageSharedDetailFragment.openImageDetails(fragment, localBundle, view);
    }
  }
}
