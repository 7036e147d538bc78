package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import me.beldavia.net.api.ApiRequest;
import me.beldavia.protobuf.TopicDetailsRelatedProto;

/**
 * Fetches one page of related items and, for page 1, passes the topic header to the fragment
 * through the handler.
 */
public final class TopicDetailsRelatedLoader extends BaseAsyncLoader<TopicDetailsRelatedProto.TopicDetailsRelated.TopicDetailsItemRelated> {
	
	private Handler handler;
	private int pageSize;
	private int page = 0;
	public TopicDetailsRelatedLoader(Context context, int page, int pageSize, Handler handler) {
		super(context);
		this.page = page;
		this.pageSize = pageSize;
		this.handler = handler;
	}
	
	@Override
	public final List<TopicDetailsRelatedProto.TopicDetailsRelated.TopicDetailsItemRelated> loadItems() {
		Context context = getContext();
		ApiRequest request = new ApiRequest(context, "apps/topic/details_relate");
		TopicDetailsRelatedProto.TopicDetailsRelated topicDetailsRelated = (TopicDetailsRelatedProto.TopicDetailsRelated) request.fetch(new String[]{String.valueOf(page),String.valueOf(pageSize)});
		// Writes the fragment's static counters from the loader's thread. page_count is reset to 0
		// and set to the server's page count only when items arrive.
		TopicDetailsFragment.total_count = request.getTotalCount();
		TopicDetailsFragment.page_count = 0;
		// A null response or one with no items returns null rather than an empty list, and sends
		// no message. If page 1 is empty, the header stays unfilled.
		if (topicDetailsRelated!=null&&topicDetailsRelated.getTopicDetailsItemCount()>0) {
			// the first page also carries the topic header data
			if (page==1) {
				Message msg = new Message();
				msg.obj = topicDetailsRelated;
				handler.sendMessage(msg);
			}
			
			TopicDetailsFragment.page_count = topicDetailsRelated.getPagesCount();
			return topicDetailsRelated.getTopicDetailsItemList();
		}
		return null;
	}
}
