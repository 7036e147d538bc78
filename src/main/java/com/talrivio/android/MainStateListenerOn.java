package com.talrivio.android;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, the default group is shown and the scrolled group hidden.
 * Its start does nothing.
 */
final class MainStateListenerOn extends AnimatorListenerAdapter {
	final MainActivity activity;

	MainStateListenerOn(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.defaultGroup.setVisibility(View.VISIBLE);
		activity.scrolledGroup.setVisibility(View.GONE);
	}
}
