/*
 * Touch listener for recommendation rows that hides the keyboard through the adapter and returns
 * false, so the row's click listener still fires.
 */
package com.talrivio.android.fragment;

import android.view.MotionEvent;
import android.view.View;

final class SearchRecommendHideKeyboardTouchListener implements View.OnTouchListener {
	final SearchRecommendAdapter adapter;

	SearchRecommendHideKeyboardTouchListener(SearchRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent arg1) {
		adapter.hideKeyboard(v);
		return false;
	}
}
