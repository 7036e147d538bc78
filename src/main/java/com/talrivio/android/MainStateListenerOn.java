package com.talrivio.android;

import android.view.View;

import com.b.a.a_2;

/**
 * When b is called, the default group is shown and the scrolled group hidden. a does nothing.
 */
final class MainStateListenerOn implements com.b.a.b {
	final MainActivity activity;

	MainStateListenerOn(MainActivity paramMainActivity) {
		super();
		activity = paramMainActivity;
	}

	@Override
	public final void a(a_2 animation) {
	}

	@Override
	public final void b(a_2 animation) {
		activity.defaultGroup.setVisibility(View.VISIBLE);
		activity.scrolledGroup.setVisibility(View.GONE);
	}
}
