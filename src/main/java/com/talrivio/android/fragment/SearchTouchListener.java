/*
 * Handles touches on the search text field of a SearchFragment. Each touch sends a local "OnTouch"
 * broadcast. When the field is empty, the touch is consumed and may also focus the field and force
 * the keyboard; a non-empty field lets the touch pass on to normal editing.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchTouchListener implements View.OnTouchListener {

    final SearchFragment fragment;

    SearchTouchListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intent intent = new Intent("OnTouch");
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        if (TextUtils.isEmpty(fragment.searchText.getText())) {
            // Focus and the forced keyboard are requested only when the window's soft-input mode
            // is not 4; the touch on an empty field is consumed either way.
            if (fragment.getActivity().getWindow().getAttributes().softInputMode != 4 && fragment.searchText != null) {
                fragment.searchText.requestFocus();
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The result receiver wraps a new KeyboardCallbackHandler bound to this listener.
                imm.showSoftInput(fragment.searchText, InputMethodManager.SHOW_FORCED, new SearchResultReceiver(this, new KeyboardCallbackHandler(this)));
            }
            return true;
        }
        return false;
    }
}
