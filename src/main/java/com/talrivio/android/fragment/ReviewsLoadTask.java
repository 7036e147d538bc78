/*
 * Fetches the activity's reviews on a background thread and posts the list to the fragment's
 * handler as an arg1 1 message. That message leads to bindReviews and the rotating review panel.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.loader.ActivityReviewsLoader;
import me.beldavia.protobuf.MyActivityReviewsListProto;

final class ReviewsLoadTask implements Runnable {
    
    final ImageActivityHomeFragment owner;

    ReviewsLoadTask(ImageActivityHomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        int count = 1;
        ActivityReviewsLoader loader = ActivityReviewsLoader.getInstance(owner.getActivity());
        
        MyActivityReviewsListProto.MyActivityReviewsList list = (MyActivityReviewsListProto.MyActivityReviewsList) loader
                .request(new String[] { owner.activityId, String.valueOf(count) });
        
        // Nothing is posted for an empty list, so the review panel then does not start rotating.
        if (null != list && list.getReviewCount() > 0 && owner.isAdded() && owner.messageHandler != null) {
            Message msg = new Message();
            msg.arg1 = 1;
            
            msg.obj = list.getReviewList();
            owner.messageHandler.sendMessage(msg);
        }
    }

}
