/*
 * Once an image has loaded, crops its top part at full width to the heightRatio:widthRatio shape
 * and shows the crop in the stored ImageView.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ThumbnailCropListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	ThumbnailCropListener(int heightRatio, int widthRatio, ImageView imageView) {
		this.heightRatio = heightRatio;
		this.widthRatio = widthRatio;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		int width = loadedImage.getWidth();
		// Multiplying before dividing keeps integer precision. Example: a 9:16 ratio on a 320 px
		// wide image gives 9 * 320 / 16 = 180.
		int height = heightRatio * width / widthRatio;
		// An image shorter than the computed height keeps its own height, so the crop never
		// exceeds the bitmap.
		if (height >= loadedImage.getHeight()) {
			height = loadedImage.getHeight();
		}
		// The crop starts at the top-left corner, so only the bottom of the image is cut off.
		Bitmap b = Bitmap.createBitmap(loadedImage, 0, 0, width, height);
		imageView.setImageBitmap(b);
	}
	
	private final int heightRatio;
	private final int widthRatio;
	private final ImageView imageView;
}
