package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the loaded image stretched over width x height in the given view.
 */
final class StretchImageLoadListener extends SimpleImageLoadingListener {
	private final int height;
	private final int width;
	private final ImageView imageView;

	StretchImageLoadListener(final int height, final int width, final ImageView imageView) {
		this.height = height;
		this.width = width;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap bitmap) {
		final ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = width;
		params.height = height;
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);
	}
}
