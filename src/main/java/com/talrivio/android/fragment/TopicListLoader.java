/*
 * Background loader that fetches one page of topic list items from the "apps/topic/list" API,
 * sending the type and topic id as the request arguments.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.TopicListProto;
import me.beldavia.protobuf.TopicListProto.TopicList.TopicListItem;

public final class TopicListLoader extends BaseAsyncLoader<TopicListProto.TopicList.TopicListItem> {
	private int type = 0;
	private int topicId;

	public TopicListLoader(Context context, int type, int topicId) {
		super(context);
		this.type = type;
		this.topicId = topicId;
	}

	@Override
	public final List<TopicListItem> loadItems() {
		Context context = this.getContext();

		ApiRequest apiCall = new ApiRequest(context, "apps/topic/list");
		TopicListProto.TopicList result = (TopicListProto.TopicList) apiCall.request(new String[] { String.valueOf(type),
				String.valueOf(topicId) });
		// Both statics on TopicListFragment are overwritten on every load. totalPages is reset to
		// 0 first, so a null or empty response leaves no pages.
		TopicListFragment.totalCount = apiCall.getResultCode();
		TopicListFragment.totalPages = 0;
		// Returns null rather than an empty list when the result is null or holds no items.
		List items = null;
		if ((result != null) && (result.getTopicListItemCount() > 0)) {
			TopicListFragment.totalPages = result.getPagesCount();
			items = result.getTopicListItemList();
		}
		return items;
	}
}
