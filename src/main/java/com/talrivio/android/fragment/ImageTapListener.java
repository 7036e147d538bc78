/*
 * Handles taps on a loaded PhotoView. A confirmed single tap starts ShowWallPaperActivity with the
 * image URL and logs an analytics event. A double tap flips the view between whole-image and
 * cropped scaling and passes the new mode to the fragment's pageSwipeListener.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.talrivio.android.activity.ShowWallPaperActivity;

import me.beldavia.utility.Analytics;

import uk.co.senab.photoview.PhotoView;

final class ImageTapListener implements GestureDetector.OnDoubleTapListener {

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		Intent intent = new Intent(loadListener.owner.getActivity(), ShowWallPaperActivity.class);
		intent.putExtra("url", url);
		loadListener.owner.getActivity().startActivity(intent);
		Analytics.trackEvent(loadListener.owner.getActivity(),"myapp_wallpapers", "click_button", "intercept", 1L);
		return true;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		// Returns true for each event inside the double tap, marking it handled.
		return true;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// The new mode becomes the owner's fitCenter, which onDestroy saves as the view mode.
		// Switches between the whole image (CENTER_INSIDE) and the cropped view.
		boolean entire = photoView.getScaleType() != ImageView.ScaleType.CENTER_INSIDE;
		// For example, from CENTER_CROP or any scale type other than CENTER_INSIDE, entire is true
		// and the view goes to CENTER_INSIDE; from CENTER_INSIDE it goes back to CENTER_CROP.
		photoView.setScaleType(entire ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
		loadListener.owner.pageSwipeListener.a(entire);
		return true;
	}

	final WallpaperImageLoadListener loadListener;
	final String url;
	final PhotoView photoView;

	ImageTapListener(WallpaperImageLoadListener loadListener2, String imageUri, PhotoView imageView) {
		super();
		loadListener = loadListener2;
		url = imageUri;
		photoView = imageView;
	}
}
