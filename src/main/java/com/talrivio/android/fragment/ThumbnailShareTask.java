/*
 * Downloads one image to a storage file named thumbnail.png on a background thread, then hands the
 * result to the fragment's handler for sharing. doInBackground returns either the saved file's
 * path or a numeric HTTP status string standing for failure, and onPostExecute forwards that
 * string under "filePath" together with the share link and text. The two share fields are written
 * on the worker thread and read afterwards in onPostExecute.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.net.HttpURLConnection;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.BackgroundTask;

final class ThumbnailShareTask extends BackgroundTask {
	
	final ImageShareListFragment fragment;

	ThumbnailShareTask(ImageShareListFragment fragment) {
		this.fragment = fragment;
	}

	private String shareContent;

	private String shareLink;

	@Override
	protected final Object doInBackground(Object[] params) {
		return downloadThumbnail((ImageDetailsProto.ImageDetails[]) params);
	}

	@Override
	protected final void onPostExecute(Object o) {
		// Either a file path or a status code such as "403" or "404"; the handler's receiver has
		// to tell them apart.
		String filePath = (String) o;

		if (fragment.isAdded() && fragment.handler != null) {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			// Both share values stay null when the download failed, because they are only assigned
			// after a successful write.
			bundle.putString("imageShareLink", shareLink);
			bundle.putString("imageShareContent", shareContent);
			bundle.putString("filePath", filePath);
			msg.obj = bundle;
			fragment.handler.sendMessage(msg);
		}
	}

	private String downloadThumbnail(ImageDetailsProto.ImageDetails... params) {
		// check available space
			// Only the first ImageDetails is used, and its full size is the space check even when
			// the smaller image is fetched.
			if (!fragment.actionHelper.hasSpaceForPackage(params[0].getSize()))
				return String.valueOf(HttpURLConnection.HTTP_FORBIDDEN);

			File file = AppUtils.getWallpaperFile("thumbnail.png");

			if (file == null)
				return String.valueOf(HttpURLConnection.HTTP_FORBIDDEN);

			// Prefers the small image URL and falls back to the full URL when the small one is
			// null or empty.
			if (params[0].getImgUrlSmall() == null || params[0].getImgUrlSmall().length() == 0) {
				if (!ImageShareListFragment.saveImage(fragment, file, params[0].getImgUrl()))
					return String.valueOf(HttpURLConnection.HTTP_NOT_FOUND);
			} else {
				if (!ImageShareListFragment.saveImage(fragment, file, params[0].getImgUrlSmall()))
					return String.valueOf(HttpURLConnection.HTTP_NOT_FOUND);
			}

			shareContent = params[0].getShareContent();
			shareLink = params[0].getShareLink();

			return file.getPath();
	}

}
