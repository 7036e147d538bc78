package com.talrivio.android.fragment;

import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.net.HttpURLConnection;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.BackgroundTask;

/** Saves the shown image of one ImageListFragment item for sharing and hands the result to its handler. */
final class ImageSession extends BackgroundTask {
	final ImageListFragment fragment;
	private final String url;
	private final ImageDetailsProto.ImageDetails details;

	ImageSession(ImageListFragment fragment, ImageDetailsProto.ImageDetails details, String url) {
		this.fragment = fragment;
		this.details = details;
		this.url = url;
	}

	@Override
	protected final Object doInBackground() {
		File file = AppUtils.getWallpaperFile("thumbnail.png");
		if (file == null)
			return String.valueOf(HttpURLConnection.HTTP_FORBIDDEN);
		if (!ImageListFragment.saveBitmapToFile(fragment, file, url))
			return String.valueOf(HttpURLConnection.HTTP_NOT_FOUND);
		return file.getPath();
	}

	@Override
	protected final void onPostExecute(Object o) {
		if (fragment.isAdded() && fragment.loaderCallbacks != null) {
			Bundle bundle = new Bundle();
			bundle.putString("filePath", (String) o);
			bundle.putString("imageShareLink", details.getShareLink());
			bundle.putString("imageShareContent", details.getShareContent());
			Message msg = new Message();
			msg.obj = bundle;
			fragment.loaderCallbacks.sendMessage(msg);
		}
	}

	void release() {
		cancelTask();
	}
}
