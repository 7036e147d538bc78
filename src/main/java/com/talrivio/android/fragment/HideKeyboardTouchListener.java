/*
 * Hides the soft keyboard whenever the app list is touched.
 */
package com.talrivio.android.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class HideKeyboardTouchListener implements OnTouchListener {
	final MyAppsFragment fragment;

	HideKeyboardTouchListener(MyAppsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		fragment.hideKeyboard(view);
		// Returning false leaves the touch unhandled, so the list still scrolls and its rows still
		// get clicks.
		return false;
	}
}
