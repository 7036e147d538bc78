package com.talrivio.android.fragment;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener2 implements View.OnTouchListener {
	final SearchRecommendAdapter adapter;

	HideKeyboardTouchListener2(SearchRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent arg1) {
		// Returning false leaves the event unconsumed, so the row's click still runs.
		adapter.hideKeyboard(v);
		return false;
	}
}
