/*
 * Hides the soft keyboard when the recommend grid is touched and returns false, so the grid's own
 * scrolling and item clicks still receive the touch.
 */
package com.talrivio.android.fragment;

import android.view.MotionEvent;
import android.view.View;

final class RecommendGridTouchListener implements View.OnTouchListener {

    final RecommendFragment fragment;

    RecommendGridTouchListener(RecommendFragment frag) {
        fragment = frag;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        fragment.hideKeyboard(view);
        return false;
    }
}
