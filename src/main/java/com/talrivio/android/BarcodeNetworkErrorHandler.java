/*
 * Reacts to any message, whatever its code. It cancels the activity's scan task, with
 * interruption, if one exists, shows a long network-error toast and finishes the activity.
 */
package com.talrivio.android;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class BarcodeNetworkErrorHandler extends Handler {
    final BarcodeRequestActivity activity;

    BarcodeNetworkErrorHandler(BarcodeRequestActivity parent) {
        activity = parent;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (activity.scanTask != null) {
            activity.scanTask.cancel(true);
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
