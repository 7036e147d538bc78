/*
 * ShowWallPaperActivity passes this to the image loader. Only onLoadingComplete is overridden, so
 * after a failed or cancelled load the progress bar stays visible.
 */
package com.talrivio.android.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hides the viewer's progress bar when the image has loaded.
 */
final class ProgressHidingImageListener extends
		com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ShowWallPaperActivity activity;

	ProgressHidingImageListener(
			ShowWallPaperActivity showwallpaperactivity) {
		activity = showwallpaperactivity;
	}

	@Override
	public final void onLoadingComplete(String s, View view,
			Bitmap bitmap) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
