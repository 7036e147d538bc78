/*
 * Handles a tap anywhere on the intro's root container once the app list has loaded. It hides the
 * skip and download buttons and flies the download layout toward the manager group while the
 * rocket animation plays. It then speeds up the clouds, detaches itself and logs the click. The
 * sequence continues in RocketLaunchAnimationListener, and through the icon animation in
 * DownloadAnimationListener, which starts the downloads.
 */
package com.talrivio.android.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.talrivio.android.R;

import me.beldavia.utility.Analytics;

class DownloadClickListener implements View.OnClickListener {
		final WrapperGuideActivity activity;
		
		DownloadClickListener(WrapperGuideActivity wrapperguideactivity) {
			activity = wrapperguideactivity;
		}
		
		@Override
		public final void onClick(View v) {
			// A tap before AppDetailsLoadTask has stored the list is ignored, and this listener
			// stays attached for a later tap.
			if (activity.appList == null) {
				return;
			} 
			activity.actionBar.setVisibility(View.VISIBLE);
			try {
				activity.skipButton.setVisibility(View.GONE);
				// Removing the skip listener keeps a skip tap from finishing the activity while
				// the launch runs.
				activity.skipButton.setOnClickListener(null);
				activity.downloadButton.setVisibility(View.GONE);
				activity.downloadButton.clearAnimation();
				activity.rocketAnim = AnimationUtils.loadAnimation(
						activity, R.anim.rocket_launch);
				// The X delta is managerGroup.left − layout.left − layout.width*2/5 +
				// managerGroup.width, in integer pixels. For example, manager left 600 and width
				// 100 with layout left 100 and width 250 gives 600 − 100 − 100 + 100 = 500.
				android.view.animation.TranslateAnimation imgToManagerAnim = 
					new android.view.animation.TranslateAnimation(
						android.view.animation.TranslateAnimation.ABSOLUTE,
						0.0F, 
						android.view.animation.TranslateAnimation.ABSOLUTE,
						(float) (activity.managerGroup.getLeft() 
						- activity.downloadLayout.getLeft() - activity.downloadLayout.getWidth() 
						* 2 / 5 + activity.managerGroup.getWidth()), 
						android.view.animation.TranslateAnimation.ABSOLUTE, 
						0.0F, 
						android.view.animation.TranslateAnimation.ABSOLUTE, 
						0.0F);
				// The Y delta is managerGroup.top − layout.top − layout.height*2/5. For example,
				// 40 − 400 − 80 (height 200) = −440, which moves the layout upward.
				android.view.animation.TranslateAnimation imgToManagerTopAnim 
					= new android.view.animation.TranslateAnimation(
						android.view.animation.TranslateAnimation.ABSOLUTE, 
						0.0F, 
						android.view.animation.TranslateAnimation.ABSOLUTE, 
						0.0F, 
						android.view.animation.TranslateAnimation.ABSOLUTE, 
						0.0F, android.view.animation.TranslateAnimation.ABSOLUTE, 
						(float) (activity.managerGroup.getTop() - activity.downloadLayout.getTop() 
						- activity.downloadLayout.getHeight() * 2 / 5));
				// Both translations wait 500 ms and last 500 ms, so the horizontal and vertical
				// moves run together along one path. Only the horizontal move accelerates.
				imgToManagerAnim.setStartOffset(500L);
				imgToManagerAnim.setDuration(500L);
				imgToManagerAnim.setInterpolator(activity, 
						android.R.anim.accelerate_interpolator);
				imgToManagerTopAnim.setStartOffset(500L);
				imgToManagerTopAnim.setDuration(500L);
				// false keeps each child's own interpolator instead of sharing one across the set.
				android.view.animation.AnimationSet imgToBtnAnimSet = new android.view.animation.AnimationSet(
						false);
				imgToBtnAnimSet.addAnimation(activity.rocketAnim);
				imgToBtnAnimSet.addAnimation(imgToManagerAnim);
				imgToBtnAnimSet.addAnimation(imgToManagerTopAnim);
				activity.downloadLayout.startAnimation(imgToBtnAnimSet);
				android.view.animation.Animation iconAnim = AnimationUtils
						.loadAnimation(activity, R.anim.point_wrickle);
				imgToBtnAnimSet.setAnimationListener(new RocketLaunchAnimationListener(
						activity, iconAnim));
				iconAnim.setAnimationListener(
						new DownloadAnimationListener(activity));
				activity.speedUpClouds();
			} catch (Exception e) {
			}
			// Clearing the root listener makes later taps do nothing, so the launch sequence
			// starts only once.
			activity.rootContainer.setOnClickListener(null);
			Analytics.trackEvent(activity, "intro", "click_button", 
					"high_speed_download", 1L);
		}
	}
