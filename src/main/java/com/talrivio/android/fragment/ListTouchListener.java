/*
 * Touch listener for the result list that hides the soft keyboard on every touch and returns
 * false, so scrolling and clicks still go through.
 */
package com.talrivio.android.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
	final SearchResultFragment fragment;

	ListTouchListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		fragment.hideKeyboard(v);
		return false;
	}
}
