/*
 * Forwards a dialog cancel to ReviewsFragment.cancelCommentDialog with the fragment given at
 * construction.
 */
package com.talrivio.android.fragment;

import android.content.DialogInterface;

final class CommentDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ReviewsFragment fragment;

    CommentDialogCancelListener(ReviewsFragment reviewsfragment) {
        fragment = reviewsfragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ReviewsFragment.cancelCommentDialog(fragment);
    }
}
