/*
 * Shows a short toast for a review post result: the success text when message.obj is true and the
 * failure text otherwise.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrivio.android.R;

final class ReviewResultHandler extends Handler {

    final ImageSharedDetailFragment owner;

    @Override
    public final void handleMessage(Message message) {
        // Unlike SubmitReviewHandler, this handler leaves the review form and the send button as
        // they are.
        super.handleMessage(message);
        // message.obj must be a Boolean success flag.
        if (((Boolean)message.obj).booleanValue())
            Toast.makeText(owner.getActivity(), owner.getString(R.string.image_shared_details_submit_review_success), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(owner.getActivity(), owner.getString(R.string.image_shared_details_submit_review_unsuccess), Toast.LENGTH_SHORT).show();
    }

    ReviewResultHandler(ImageSharedDetailFragment fragment) {
        super();
        owner = fragment;
    }
}
