/*
 * Shows the TextView when a message's what value is positive and hides it otherwise; e.g. what 3
 * shows it, while 0 or -1 hides it. Messages are handled on the Looper of the thread that
 * constructed the handler.
 */
package com.talrivio.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

final class VisibilityHandler extends Handler {

    public VisibilityHandler(TextView textView) {
        this.textView = textView;
    }

    private TextView textView;

    @Override
    public final void handleMessage(Message msg) {
        if (textView != null) {
            if (msg.what > 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

}
