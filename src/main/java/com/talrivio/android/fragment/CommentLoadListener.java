/*
 * Updates ReviewsFragment when a rating is submitted. It stores the returned comment as myComment
 * and, on success, makes sure the list shows it before refreshing.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppCommentListProto.AppCommentList.Comment;
import me.beldavia.utility.RatingSubmitListener;

final class CommentLoadListener implements RatingSubmitListener {
    final ReviewsFragment fragment;

    CommentLoadListener(ReviewsFragment reviewsfragment) {
        fragment = reviewsfragment;
    }

    @Override
    public final void onRatingResult(Comment comment, boolean flag) {
        if (fragment.isAdded()) {
            fragment.myComment = comment;
            if (flag) {
                // An empty list gets one page, so the own comment alone counts as content.
                if (fragment.adapter != null && fragment.adapter.getCount() == 0) {
                    fragment.adapter.pageCount = 1;
                }
                // On page 1, getItems prepends the own comment itself, so only later pages insert
                // it here.
                if (fragment.adapter.getPage() > 1) {
                    fragment.adapter.addItemFirst(fragment.myComment);
                }
                try {
                    fragment.getListView().setHeaderDividersEnabled(true);
                    fragment.getListView().setFooterDividersEnabled(true);
                } catch (IllegalStateException illegalstateexception) {
                    illegalstateexception.printStackTrace();
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
