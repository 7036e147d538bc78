/*
 * Uploads the image held by ImageUploadFragment off the main thread. doInBackground compresses and
 * encodes the bitmap, records its size in kilobytes and sends it with the user, title, description
 * and activity id through ImageApi.uploadImage. onPostExecute treats an empty id as failure;
 * otherwise it clears the image cache and opens the details screen. In both cases it re-enables
 * the submit button, clears the uploading flag and hides the loading layout, which ends the
 * in-progress state that UploadClickListener started.
 */
package com.talrivio.android.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.api.ImageApi;
import me.beldavia.cache.CacheUtil;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.BackgroundTask;
import me.beldavia.utility.ImageUtils;

final class ImageUploadTask extends BackgroundTask
{
	public ImageUploadTask(ImageUploadFragment owner,
			String userId,
			String userName, 
			String title,
			String description, 
			String activityId)
	{
		this.owner = owner;
		this.userId = userId;
		this.userName = userName;
		this.title = title;
		this.description = description;
		this.activityId = activityId;
	}
	final ImageUploadFragment owner;
	String title;
	String description;
	String userId;
	String userName;
	String fileSize;
	String activityId;
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return uploadImage();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String imageId = (String) result;
		if (TextUtils.isEmpty(imageId))
		{
			Toast.makeText(owner.getActivity(),
					owner.getString(R.string.image_shared_upload_image_unsuccess),
					Toast.LENGTH_LONG)
					.show();
		}
		else
		{
			// the image lists seen before are asked for again, so they show the new picture
			CacheUtil.clear(owner.getActivity(), "image");
			Toast.makeText(owner.getActivity(),
					owner.getString(R.string.image_shared_upload_image_success),
					Toast.LENGTH_LONG)
					.show();
			owner.openShareDetails(owner.activity,
					owner.imageUrl,
					imageId,
					title,
					description,
					userName, 
					fileSize, 
					activityId);
		}

		owner.submitButton.setEnabled(true);
		owner.uploading = false;
		owner.loadingLayout.setVisibility(View.GONE);
	}
	
	private String uploadImage()
	{
		String imageId = null;
		// Any exception while compressing, encoding or uploading leaves imageId null, and
		// onPostExecute then reports the upload as unsuccessful.
		try
		{
			byte[] compressedBytes = ImageUtils.compressBitmap(owner.image, AppUtils.getCompressQuality(owner.imageSize[0], owner.imageSize[1]));
			 String encodedImage = ImageUtils.encodeBytes(compressedBytes);
			 // Integer division truncates: 1500 bytes gives "1" and 900 bytes gives "0".
			 fileSize = String.valueOf(compressedBytes.length / 1024);
			 imageId = ImageApi.uploadImage(owner.getActivity(),
					 encodedImage,
					 this.userId, 
					 this.userName,
					 this.title,
					 this.description,
					 this.activityId);
		}
		catch(Exception e)
		{
		}
		return imageId;
	}
}
