/*
 * Posts an activity review from a background thread and hands the API result to the fragment's
 * handler as the message object.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import me.beldavia.api.ImageApi;

final class ShareResultThread extends Thread {
    final ActivityReviewsFragment fragment;
    private String linkType;
    private String linkId;
    private String shareType;
    private String shareId;

    ShareResultThread(ActivityReviewsFragment fragment, String linkType, String linkId,
            String shareType, String shareId) {
        this.fragment = fragment;
        this.linkType = linkType;
        this.linkId = linkId;
        this.shareType = shareType;
        this.shareId = shareId;
    }

    @Override
    public final void run() {
        super.run();
        Handler handler = fragment.handler;
        // Nothing is posted or sent if the fragment is detached or its handler is gone.
        if (fragment.isAdded() && handler != null) {
            Message message = handler.obtainMessage();
            // The API takes its arguments in the order share id, share type, link id, link type,
            // which is the reverse of the constructor's order.
            message.obj = ImageApi.postActivityReview(fragment.getActivity(), shareId,
                    shareType, linkId, linkType);
            handler.sendMessage(message);
        }
    }
}
