package com.talrivio.android.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler {

    private Activity activity;

    public ToastHandler(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity != null) {
            Toast.makeText(activity, activity.getResources().getString(msg.what), Toast.LENGTH_LONG).show();
        }
    }

}
