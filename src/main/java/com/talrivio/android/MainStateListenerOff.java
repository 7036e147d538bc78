package com.talrivio.android;

import android.view.View;

import com.b.a.a_2;

/**
 * When b is called, the default group is hidden and the scrolled group shown. a does nothing.
 */
final class MainStateListenerOff implements com.b.a.b {
	final MainActivity activity;

	MainStateListenerOff(MainActivity paramMainActivity) {
		super();
		activity = paramMainActivity;
	}

	@Override
	public final void a(a_2 animation) {
	}

	@Override
	public final void b(a_2 animation) {
		activity.defaultGroup.setVisibility(View.GONE);
		activity.scrolledGroup.setVisibility(View.VISIBLE);
	}
}
