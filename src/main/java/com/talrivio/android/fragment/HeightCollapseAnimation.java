/*
 * Shrinks a view's height linearly from its starting height toward zero and hides the view on the
 * last frame.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightCollapseAnimation extends Animation {
	
	HeightCollapseAnimation(View v, int startHeight) {
		view = v;
		this.startHeight = startHeight;
	}

	/**
	 * Returning true tells the framework that this animation changes the view's layout bounds.
	 */
	@Override
	public boolean willChangeBounds() {
		return true;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// On the last frame the view is set to GONE instead of to zero height, so its layout
		// height keeps the last value set.
		if (interpolatedTime == 1) {
			view.setVisibility(View.GONE);
		} else {
			// Example: a startHeight of 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
			int newHeight = startHeight - (int) (startHeight * interpolatedTime);
			view.getLayoutParams().height = newHeight;
			view.requestLayout();
		}
	}
	
	private final View view;
	private final int startHeight;
}
