/*
 * Joins an image-swap animation to recommendation loading. When the animation starts, it launches
 * a RecommendLoadTask with the stored arguments, so loading overlaps the animation. When the
 * animation ends, it hides the first image, shows the second one and starts the slide animation on
 * it.
 */
package com.talrivio.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import me.beldavia.layout.CardContentBinder;
import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;

final class RecommendAnimationListener implements
		android.view.animation.Animation.AnimationListener {
	final ImageView fromImage;
	final ImageView toImage;
	final Animation slideAnimation;
	final HomeFragment fragment;
	final HomePageListItem homeItem;
	final LayoutInflater inflater;
	final RecommendViewHolder holder;
	final CardContentBinder layout;
	final String key;
	final int type;
	final View rootView;
	/**
	 * Passed unchanged to RecommendLoadTask, which forwards it to
	 * HomeAppraisalCardBinder.fillCluster.
	 */
	final int[] sizes;
	RecommendAnimationListener(ImageView backImage,
			ImageView frontImage,
			Animation animation, HomeFragment homeFragment,
			HomePageListItem homeItem, LayoutInflater inflater,
			RecommendViewHolder holder,
			CardContentBinder layout, String requestKey, int type,
			View rootView, int[] sizes) {
		fromImage = backImage;
		toImage = frontImage;
		slideAnimation = animation;
		fragment = homeFragment;
		this.homeItem = homeItem;
		this.inflater = inflater;
		this.holder = holder;
		this.layout = layout;
		key = requestKey;
		this.type = type;
		this.rootView = rootView;
		this.sizes = sizes;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// A new task is created every time this callback runs, because an AsyncTask instance can
		// be executed only once.
		RecommendLoadTask loadTask = new RecommendLoadTask(fragment, homeItem,
				inflater, holder, layout, key, type, rootView, sizes);
		// No parameters are passed; doInBackground works only from the constructor arguments.
		loadTask.execute();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The swap happens only after the first animation ends, so the second image never shows
		// alongside the first.
		fromImage.setVisibility(View.GONE);
		toImage.setVisibility(View.VISIBLE);
		toImage.startAnimation(slideAnimation);
	}

}
