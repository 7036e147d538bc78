package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppCommentListProto;
import me.beldavia.utility.RatingSubmitListener;

/**
 * The user's new rating is kept and the comments are loaded again, so it shows first.
 */
final class RatingCommentListener implements RatingSubmitListener {
	final AppDetailsFragment2 owner;

	RatingCommentListener(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onRatingResult(AppCommentListProto.AppCommentList.Comment comment, boolean flag) {
		owner.myComment = comment;
		if (owner.isAdded() && owner.details != null) {
			owner.commentsLoader = new CommentsLoadTask(owner);
			owner.commentsLoader.executeTask();
		}
	}
}
