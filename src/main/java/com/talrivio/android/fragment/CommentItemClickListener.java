/*
 * Item click handler for the comment grid that opens the clicked app's details screen and logs an
 * analytics event for that app.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.ItemClickListener;

import me.beldavia.protobuf.TopicDetailsCommentProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class CommentItemClickListener implements ItemClickListener {

	private final TopicDetailFragment fragment;

	CommentItemClickListener(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int position) {
		// The cast relies on adapter items being TopicDetailsItemComment objects, which is the
		// type TopicCommentLoader returns.
		TopicDetailsCommentProto.TopicDetailsComment.TopicDetailsItemComment topicItem = (TopicDetailsCommentProto.TopicDetailsComment.TopicDetailsItemComment) fragment.commentAdapter.getItem(position);
		AppUtils.openAppDetails(fragment.getActivity(), topicItem.getApp().getId());
		// The label is topic name, slash, topic id. A null name becomes empty.
		String topicName = fragment.topicName == null ? "" : fragment.topicName;
		Analytics.trackEvent(fragment.getActivity(), "topicDetail", topicName + "/" + fragment.topicId, "appDetail/" + topicItem.getApp().getId(), 1L);
	}
}
