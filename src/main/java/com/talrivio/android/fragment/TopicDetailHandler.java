/*
 * Handler that takes page 1's response from TopicCommentLoader and copies the topic name, summary,
 * release time and formatted total into the fragment. It then shows them in the header views and
 * records an analytics page view.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

import com.talrivio.android.R;

import me.beldavia.protobuf.TopicDetailsCommentProto;
import me.beldavia.utility.Analytics;

final class TopicDetailHandler extends Handler {
	private final TopicDetailFragment fragment;

	TopicDetailHandler(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public final void handleMessage(Message msg) {
    	// Messages that arrive after detach are dropped, since getResources and the header views
    	// need an attached fragment.
    	if (fragment.isAdded()) {
    		TopicDetailsCommentProto.TopicDetailsComment comments = (TopicDetailsCommentProto.TopicDetailsComment) msg.obj;

    		// The total is inserted as a string into the topic_details_item_summary_total format.
    		fragment.totalText = fragment.getResources().getString(R.string.topic_details_item_summary_total, String.valueOf(comments.getTotal()));
    		fragment.topicName = comments.getTopicName();
    		fragment.summary = comments.getSummary();
    		fragment.releaseTime = comments.getReleaseTime();
    		
    		fragment.groupNameView.setText(fragment.topicName);
    		fragment.groupSummaryView.setText(fragment.summary);
    		fragment.groupTotalView.setText(fragment.totalText);
    		fragment.groupDateView.setText(fragment.releaseTime);
    		// The page path is "Topic/detail/" plus topic name and id; a null name becomes empty.
    		String topicName = fragment.topicName == null ? "" : fragment.topicName;
    		Analytics.trackPage(fragment.getActivity(), "Topic/detail/" + topicName + "/" + fragment.topicId);
    	}
    }
}
