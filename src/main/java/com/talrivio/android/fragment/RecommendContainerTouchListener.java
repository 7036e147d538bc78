/*
 * Hides the soft keyboard whenever the recommend container is touched; returning false leaves the
 * touch unconsumed, so the view's own touch handling still runs.
 */
package com.talrivio.android.fragment;

import android.view.MotionEvent;
import android.view.View;

final class RecommendContainerTouchListener implements View.OnTouchListener {

    final RecommendFragment fragment;

    RecommendContainerTouchListener(RecommendFragment frag) {
        fragment = frag;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        fragment.hideKeyboard(view);
        return false;
    }
}
