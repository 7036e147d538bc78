package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A screenshot fades in when its image arrives; the gallery's spinner goes once one has.
 */
final class DownStartAnimuteListener implements ImageLoadingListener {
	final AppDetailsFragment2 owner;
	final View screenshot;

	DownStartAnimuteListener(AppDetailsFragment2 owner, View screenshot) {
		this.owner = owner;
		this.screenshot = screenshot;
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
		if (owner.isAdded()) {
			owner.galleryLoading.setVisibility(View.GONE);
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(300);
			screenshot.startAnimation(fadeIn);
		}
	}
}
