/*
 * Receives the saved comment and true when it was newly created, false when an earlier rating was
 * updated.
 */
package me.beldavia.utility;

import me.beldavia.protobuf.AppCommentListProto;

public interface RatingSubmitListener {

    public abstract void onRatingResult(AppCommentListProto.AppCommentList.Comment comment, boolean flag);
}
