/*
 * Listens to the point_wrickle icon animation that DownloadClickListener creates and passes to
 * RocketLaunchAnimationListener. When it starts, it reveals the red flag. When it ends, it starts
 * the downloads and cancels every intro animation the activity still holds.
 */
package com.talrivio.android.activity;

import android.view.View;
import android.view.animation.Animation;

class DownloadAnimationListener implements Animation.AnimationListener {
		final WrapperGuideActivity activity;
		
		DownloadAnimationListener(WrapperGuideActivity wrapperguideactivity) {
			activity = wrapperguideactivity;
		}
		
		@Override
		public final void onAnimationStart(Animation animation) {
			activity.redFlag.setVisibility(View.VISIBLE);
		}
		
		@Override
		public final void onAnimationRepeat(Animation animation) {}
		
		@Override
		public final void onAnimationEnd(Animation animation) {
			// Downloads start before the cancels. startDownloads finishes the activity only when
			// appList is non-empty, and the cancels run either way.
			activity.startDownloads();
			if (activity.downloadMoveAnim != null) {
				activity.downloadMoveAnim.cancel();
			}
			if (activity.fireAnim != null) {
				activity.fireAnim.cancel();
			}
			if (activity.cloudAnim != null) {
				activity.cloudAnim.cancel();
			}
			if (activity.cloudDelayAnim != null) {
				activity.cloudDelayAnim.cancel();
			}
			if (activity.cloudDelayRightAnim != null) {
				activity.cloudDelayRightAnim.cancel();
			}
			// The three speed animations exist only after speedUpClouds has run, and all eight
			// fields may be null, hence each check.
			if (activity.cloudSpeedAnim != null) {
				activity.cloudSpeedAnim.cancel();
			}
			if (activity.cloudDelaySpeedAnim != null) {
				activity.cloudDelaySpeedAnim.cancel();
			}
			if (activity.cloudDelayRightSpeedAnim != null) {
				activity.cloudDelayRightSpeedAnim.cancel();
			}
		}
	}
