/*
 * Runs on the thread that created it, the fragment's UI thread, and turns messages from the load
 * tasks and the rotation listener into view updates on the owning fragment. arg1 picks the action:
 * 0 binds details, 1 binds reviews, 2 starts one flip of the review panel and 3 writes a review's
 * text into it. Cases 2 and 3 form a loop with RotateAnimationListener, which sends 3 during each
 * flip and the next 2 after it.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import me.beldavia.protobuf.ImageActivityDetailsProto;
import me.beldavia.protobuf.MyActivityReviewsListProto;

@SuppressLint("HandlerLeak")
final class HomeMessageHandler extends Handler {
    
    final ImageActivityHomeFragment owner;

    HomeMessageHandler(ImageActivityHomeFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Delayed messages can still arrive after the fragment is detached. Dropping them here
        // also ends the review rotation, because no new animation or listener is created.
        if (!owner.isAdded()) {
            return;
        }
        
        // The codes match the fragment's private message constants, but senders outside the
        // fragment write the numbers directly.
        switch (msg.arg1) {
            // activity details loaded
            case 0:
                if (msg.obj != null) {
                    ImageActivityDetailsProto.ImageActivityDetails details = (ImageActivityDetailsProto.ImageActivityDetails) msg.obj;
                    owner.bindDetails(details);
                }
                break;
            
            // reviews loaded
            case 1:
                if (msg.obj != null) {
                    List<MyActivityReviewsListProto.MyActivityReviewsList.Review> reviewsList = (List<MyActivityReviewsListProto.MyActivityReviewsList.Review>) msg.obj;
                    owner.bindReviews(reviewsList);
                }
                break;
            
            // turn the review panel over to the review at arg2
            case 2:
                // The review is looked up before the panel check, so reviews must already be set.
                // bindReviews assigns it before sending the first 2, and RotateAnimationListener
                // wraps arg2 back to 0 at the end of the list.
                final MyActivityReviewsListProto.MyActivityReviewsList.Review mRefreshReview = owner.reviews.get(msg.arg2);
                final int targetIndex = msg.arg2;
                
                // Before bindDetails runs the panel is null. Nothing is started then; bindDetails
                // starts the rotation once the panel is there.
                if (null != owner.revLayout) {
                    com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
                    // With three evenly spaced values the full turn ends at the middle keyframe,
                    // and the panel then holds at 360 degrees, which looks the same as 0.
                    com.nineoldandroids.animation.Animator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(owner.revLayout, "rotationX", new float[] { 0.0F, 360.0F, 360.0F });
                    animatorSet.playTogether(new com.nineoldandroids.animation.Animator[] { animator });
                    // The listener writes this review's text 400 ms after the start and queues the
                    // next index 2000 ms after the end, so a new review flips in about every 3000
                    // ms.
                    animatorSet.addListener(new RotateAnimationListener(owner, mRefreshReview, targetIndex));
                    animatorSet.setDuration(1000L);
                    animatorSet.start();
                }
                
                break;

            // show the review text
            case 3:
                MyActivityReviewsListProto.MyActivityReviewsList.Review review = (MyActivityReviewsListProto.MyActivityReviewsList.Review) msg.obj;
                if (review == null) {
                    return;
                }
                // Each field is written only when present, so a missing value leaves the previous
                // review's text in that view.
                if (review.getRev() != null) {
                    owner.revContent.setText(review.getRev());
                }
                if (review.getUserName() != null) {
                    owner.revAuthor.setText(review.getUserName());
                }
                if (review.getRevTime() != null) {
                    owner.revTime.setText(me.beldavia.utility.AppUtils.formatDate(review.getRevTime(),
                            owner.getActivity()));
                }
                break;

        }
    }

}
