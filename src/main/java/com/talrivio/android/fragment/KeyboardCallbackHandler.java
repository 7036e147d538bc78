/*
 * Handler created by SearchTouchListener and wrapped in the result receiver passed to
 * showSoftInput; it keeps a reference back to that listener.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class KeyboardCallbackHandler extends Handler {

    final SearchTouchListener listener;

    KeyboardCallbackHandler(SearchTouchListener searchTouchListener) {
        this.listener = searchTouchListener;
    }

    @Override
    public final void handleMessage(Message msg) {

    }
}
