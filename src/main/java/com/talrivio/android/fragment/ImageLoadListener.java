package com.talrivio.android.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import me.beldavia.utility.ImageUtils;

/**
 * Image-load callback for the reviews screen. Only the three-argument callback acts; the other
 * callbacks do nothing.
 */
final class ImageLoadListener implements com.c.a.b.f.a_2 {
	final ActivityReviewsFragment owner;

	ImageLoadListener(ActivityReviewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void b() {
	}

	@Override
	public final void a(String imageUri, View view, Bitmap bitmap) {
		// A null bitmap leaves the view as it was. The view must be an ImageView.
		if (bitmap != null) {
			ImageView imageView = (ImageView) view;
			ImageUtils.showBitmap(owner.getActivity(), imageView, bitmap, 0);
		}
	}

}
