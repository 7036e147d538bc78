/*
 * Handler tied to the fragment that ignores every message it receives.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler {

    final ImageSharedDetailFragment owner;

    @Override
    public final void handleMessage(Message message) {
    }

    EmptyHandler(ImageSharedDetailFragment fragment) {
        super();
        owner = fragment;
    }
}
