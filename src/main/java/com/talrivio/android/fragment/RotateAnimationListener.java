/*
 * Listens to each flip of the review panel and keeps the rotation going through
 * HomeMessageHandler. At the start of a flip it schedules the text swap for its review, and at the
 * end it schedules the flip to the next index. Each flip creates a new listener holding the review
 * and index it shows.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.protobuf.MyActivityReviewsListProto;

final class RotateAnimationListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    
    final ImageActivityHomeFragment owner;
    final MyActivityReviewsListProto.MyActivityReviewsList.Review review;
    /**
     * Index of the shown review in owner.reviews, used to pick the next one.
     */
    final int position;

    RotateAnimationListener(ImageActivityHomeFragment fragment, MyActivityReviewsListProto.MyActivityReviewsList.Review rev, int pos) {
        owner = fragment;
        review = rev;
        position = pos;
    }

    // swap in the review text partway through the turn
    @Override
    public final void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        if (owner.isAdded() && owner.messageHandler != null) {
            Message msg = new Message();
            msg.arg1 = 3;
            msg.obj = review;
            // The text changes 400 ms into the 1000 ms flip, while the panel is still turning.
            owner.messageHandler.sendMessageDelayed(msg, 400L);
        }
    }

    // queue the next review, wrapping around to the first one
    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        if (owner.reviews != null && owner.reviews.size() > 0 && owner.isAdded() && owner.messageHandler != null) {
            Message msg = new Message();
            msg.arg1 = 2;
            // With three reviews, position 2 gives 3, which is not below 3, so the next index is
            // 0.
            msg.arg2 = position + 1 < owner.reviews.size() ? position + 1 : 0;
            // The delay is measured from the end of the flip, so the panel rests 2000 ms between
            // flips.
            owner.messageHandler.sendMessageDelayed(msg, 2000L);
        }
    }

}
