package com.talrivio.android;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the animation ends, the default group is hidden and the scrolled group shown.
 * Its start does nothing.
 */
final class MainStateListenerOff extends AnimatorListenerAdapter {
	final MainActivity activity;

	MainStateListenerOff(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.defaultGroup.setVisibility(View.GONE);
		activity.scrolledGroup.setVisibility(View.VISIBLE);
	}
}
