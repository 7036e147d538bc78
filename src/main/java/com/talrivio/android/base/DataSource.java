package com.talrivio.android.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * A screen's image loader: shows images through Universal Image Loader, at a given size when one
 * is given; loading pauses while the list flings.
 */
public class DataSource {

	public void displayImage(String url, ImageView view, int width, int height) {
		ImageLoader.getInstance().displayImage(url, view, new ImageSize(width, height));
	}

	public void displayImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	public void loadImage(String url, ImageSize size, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(url, size, listener);
	}

	/** The image of url held in the memory cache at any size, or null. */
	public Bitmap getBitmap(String url) {
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url,
				ImageLoader.getInstance().getMemoryCache());
		return cached.isEmpty() ? null : cached.get(0);
	}

	public void pauseLoading() {
		ImageLoader.getInstance().pause();
	}

	public void resumeLoading() {
		ImageLoader.getInstance().resume();
	}
}
