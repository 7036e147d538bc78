/*
 * Image-loading listener that hands a finished bitmap to ImageUtils. It uses the owning reviews
 * fragment's activity as the context.
 */
package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import android.widget.ImageView;

import me.beldavia.utility.ImageUtils;

/**
 * Image-load callback for the reviews screen. Only onLoadingComplete acts; the other
 * callbacks do nothing.
 */
final class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final ActivityReviewsFragment owner;

	ImageLoadListener(ActivityReviewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A completed load can still deliver a null bitmap, and this check keeps that null from
		// reaching ImageUtils.
		if (bitmap != null) {
			// The cast needs the loader to have been given an ImageView; any other view type
			// throws ClassCastException here.
			ImageView imageView = (ImageView) view;
			ImageUtils.showBitmap(owner.getActivity(), imageView, bitmap, 0);
		}
	}

}
