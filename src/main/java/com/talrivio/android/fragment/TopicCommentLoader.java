package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.TopicDetailsCommentProto;

/**
 * Fetches one page of a topic's items and updates the fragment's static counts.
 */
public final class TopicCommentLoader extends AppListLoader<TopicDetailsCommentProto.TopicDetailsComment.TopicDetailsItemComment> {
	
	private int page = 0;
	private int topicId = -1;
	private Handler handler;
	
    public TopicCommentLoader(Context context, int page, int topicId, Handler handler) {
        super(context);
        this.page = page;
        this.topicId = topicId;
        this.handler = handler;
    }
    
    @Override
	public final List<TopicDetailsCommentProto.TopicDetailsComment.TopicDetailsItemComment> loadItems() {
    	Context context = getContext();
    	ApiRequest worker = new ApiRequest(context, "apps/topic/details_comment");
		// Arguments go in order: page, then topic id.
		TopicDetailsCommentProto.TopicDetailsComment content = (TopicDetailsCommentProto.TopicDetailsComment) worker.fetch(new String[] {String.valueOf(page), String.valueOf(topicId)});
		List<TopicDetailsCommentProto.TopicDetailsComment.TopicDetailsItemComment> list = null;
		// totalCount takes the request status, not an item count, and getStatusText formats it.
		TopicDetailFragment.totalCount = worker.getStatus();
		// Reset first so an empty or failed fetch reports no pages.
		TopicDetailFragment.pageCount = 0;
		if (content != null && content.getTopicDetailsItemCount() > 0) {
			// the first page also carries the topic summary for the header
			if (page == 1) {
				Message msge = new Message();
		        msge.obj = content;
		        handler.sendMessage(msge);
			}
			TopicDetailFragment.pageCount = content.getPagesCount();
			list = content.getTopicDetailsItemList();
		}
		
		// Null when the fetch returns nothing or no items.
		return list;
	}
}
