/*
 * Makes the first cloud icon of WrapperGuideActivity's intro visible when cloudAnim starts. Repeat
 * and end do nothing, so the icon stays visible after the animation ends or is cancelled.
 */
package com.talrivio.android.activity;

import android.view.View;
import android.view.animation.Animation;

final class CloudIcon1AnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final WrapperGuideActivity activity;

	CloudIcon1AnimationListener(
			WrapperGuideActivity wrapperguideactivity) {
		activity = wrapperguideactivity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.cloudIcon1.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}
}
