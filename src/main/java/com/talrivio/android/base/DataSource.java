package com.talrivio.android.base;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Loads a list's images through the image loader at a given size; loading pauses while the list
 * flings.
 */
public class DataSource {

	public void loadImage(String url, ImageView view, int width, int height) {
		ImageLoader.getInstance().displayImage(url, view, new ImageSize(width, height));
	}

	public void pauseLoading() {
		ImageLoader.getInstance().pause();
	}

	public void resumeLoading() {
		ImageLoader.getInstance().resume();
	}
}
