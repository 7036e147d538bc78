/*
 * Image-load callback shared by the details fragment and its pager pages. When a PhotoView
 * finishes loading, it hides the owner's loading layout and, if a bitmap arrived, attaches an
 * ImageTapListener with that image's URI.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

final class WallpaperImageLoadListener extends SimpleImageLoadingListener {

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (view instanceof PhotoView) {
			owner.loadingLayout.setVisibility(View.GONE);
			PhotoView imageView=(PhotoView)view;
			if (bitmap!=null&&imageView!=null) {
				imageView.setOnDoubleTapListener(new ImageTapListener(this, imageUri, imageView));
			}
			
		}
	}
	
	final WallpaperDetailsFragment owner;

	WallpaperImageLoadListener(WallpaperDetailsFragment fragment1) {

		super();
		owner = fragment1;
	}
	
}
