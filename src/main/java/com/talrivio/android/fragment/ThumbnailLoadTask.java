/*
 * Works out, off the main thread, a local file path for the image shown by
 * ImageSharedDetailFragment and sends it to that fragment's listCallback as the message object.
 * resolveThumbnailPath returns the string "403" when there is no space or no thumbnail file, and
 * "404" when a download fails, so the receiver must tell these codes apart from a path.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import java.io.File;

import me.beldavia.utility.AppUtils;
import me.beldavia.utility.BackgroundTask;

final class ThumbnailLoadTask extends BackgroundTask
{
	ThumbnailLoadTask(ImageSharedDetailFragment owner)
	{
		super();
		this.owner = owner;
	}
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return resolveThumbnailPath();
	}
	@Override
	protected final void onPostExecute(Object result)
	{
		String thumbnailFilePath = (String) result;
		// Nothing is sent once the fragment is detached or has no callback.
		if (owner.isAdded() && owner.listCallback != null)
		{
			Message msg = new Message();
			msg.obj = thumbnailFilePath;
			owner.listCallback.sendMessage(msg);
		}
	}
	private String resolveThumbnailPath()
	{
			if (!owner.actionHelper.hasSpaceForPackage(owner.size))
				return String.valueOf(403);
			File imageFile = new File(owner.imgUrl);
			File thumbnailFile = AppUtils.getWallpaperFile("thumbnail.png");
			if (thumbnailFile == null)
				return String.valueOf(403);
			// An existing local file at imgUrl is used directly; otherwise the small image URL, if
			// not empty, is preferred over imgUrl for the download into thumbnail.png.
			if (imageFile.exists())
				return imageFile.getPath();
			else if (owner.imageUrlSmall != null && owner.imageUrlSmall.length() != 0)
			{
				if (!ImageSharedDetailFragment.downloadImage(owner, thumbnailFile, owner.imageUrlSmall))
					return String.valueOf(404);
				return thumbnailFile.getPath();
			}
			else if (!ImageSharedDetailFragment.downloadImage(owner, thumbnailFile, owner.imgUrl))
				return String.valueOf(404);
			else
				return thumbnailFile.getPath();
	}
	private final ImageSharedDetailFragment owner;
}
