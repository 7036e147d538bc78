/*
 * Fetches the details of the fragment's current activity on a background thread. It hands them to
 * the fragment's HomeMessageHandler as an arg1 0 message, so the binding runs on the thread that
 * created the handler.
 */
package com.talrivio.android.fragment;

import android.os.Message;
import android.support.v4.app.FragmentActivity;

import me.beldavia.api.ImageActivityDetailsLoader;
import me.beldavia.protobuf.ImageActivityDetailsProto;

final class DetailsLoadTask implements Runnable {
    
    final ImageActivityHomeFragment owner;
    
    DetailsLoadTask(ImageActivityHomeFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public final void run() {
        FragmentActivity fragmentActivity = owner.getActivity();
        ImageActivityDetailsLoader loader = new ImageActivityDetailsLoader(fragmentActivity,
                "image/activity/details");
        ImageActivityDetailsProto.ImageActivityDetails details = (ImageActivityDetailsProto.ImageActivityDetails) loader
                .request(new String[] { owner.activityId });
        // If the result is null, the fragment is detached or onDestroy has cleared the handler,
        // the details are dropped and nothing retries.
        if (null != details && owner.isAdded() && owner.messageHandler != null) {
            Message msg = new Message();
            msg.arg1 = 0;
            msg.obj = details;
            owner.messageHandler.sendMessage(msg);
        }
    }
}
