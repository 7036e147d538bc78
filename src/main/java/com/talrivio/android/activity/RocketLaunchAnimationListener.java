package com.talrivio.android.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener on the rocket animation set. When the rocket has flown to the manager icon, the download
 * layout is hidden and the icon animation starts on the manager group.
 */
class RocketLaunchAnimationListener implements Animation.AnimationListener {
		final WrapperGuideActivity activity;
		final Animation iconAnim;

		RocketLaunchAnimationListener(WrapperGuideActivity wrapperguideactivity, Animation iconAnimation) {
			activity = wrapperguideactivity;
			iconAnim = iconAnimation;
		}

		@Override
		public final void onAnimationStart(Animation animation) {}

		@Override
		public final void onAnimationRepeat(Animation animation) {}

		@Override
		public final void onAnimationEnd(Animation animation) {
			activity.downloadLayout.setVisibility(View.INVISIBLE);
			activity.managerGroup.startAnimation(iconAnim);
		}
}
