/*
 * Confirmation dialog for reporting either the shared image (type 0) or one review (type 1).
 * getQuestion supplies the matching prompt, and onConfirmed starts the matching thread with the
 * ids it was given.
 */
package com.talrivio.android.fragment;

import android.app.Activity;

import com.talrivio.android.R;

import me.beldavia.protobuf.ImageReviewsListProto;
import me.beldavia.utility.ReportReconfirmDialog;

final class ReportTask extends ReportReconfirmDialog {

    final ImageSharedDetailFragment owner;
    final int type;
    final String userId;
    final String shareId;
    final ImageReviewsListProto.ImageReviewsList.Reviews review;

    @Override
    public final void onConfirmed() {
        // Nothing runs once the fragment is detached. Reporting the image also closes the more
        // menu if it is still showing. Types other than 0 and 1 do nothing.
        if (owner.isAdded())
            if (type == 0) {
                (new SendTextThread(owner, userId, shareId)).start();
                if (owner.popupWindow.isShowing())
                    owner.popupWindow.dismiss();
            } else
            if (type == 1)
                (new ReviewShareThread(owner, review, userId, shareId)).start();
    }

    @Override
    public final String getQuestion() {
        // type 0 asks about the image, 1 asks about a review, and any other type gives null.
        return type != 0 ? type != 1 ? null : owner.getString(R.string.image_shared_details_comment_report_review) : owner.getString(R.string.image_shared_details_comment_report_image);
    }

    ReportTask(ImageSharedDetailFragment fragment, Activity activity, int i, String userId, String shareId, ImageReviewsListProto.ImageReviewsList.Reviews reviews1) {
        super(activity);
        owner = fragment;
        type = i;
        this.userId = userId;
        this.shareId = shareId;
        review = reviews1;
    }
}
