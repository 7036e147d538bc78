/*
 * Click handler for one topic-list cell. It opens the detail screen matching the item's type,
 * passing only the topic id, and then logs an analytics event. The fragment and activity are read
 * through the adapter's fields at click time. Its steps match TopicListAdapter.onItemClick, so a
 * change to one should be made to the other.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.TopicDetailsCommentActivity;
import com.talrivio.android.activity.TopicDetailsIconActivity;
import com.talrivio.android.activity.TopicDetailsRelatedActivity;

import me.beldavia.protobuf.TopicListProto;
import me.beldavia.utility.Analytics;

final class TopicListItemClickListener implements View.OnClickListener {
	final TopicListAdapter adapter;
	final TopicListProto.TopicList.TopicListItem item;

	TopicListItemClickListener(TopicListAdapter adapter,
			TopicListProto.TopicList.TopicListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View v) {
		TopicListFragment owner2 = adapter.owner;
		int type = item.getType();
		int topicId = item.getTopicId();
		String slogan = item.getSummary();
		String name = item.getName();
		int topicCount = item.getTotal();
		String releaseTime = item.getReleaseTime();

		Bundle bundle = new Bundle();
		bundle.putInt("TOPIC_ID", topicId);
		// The cast needs the host to be a ContainerActivity.
		ContainerActivity activity = (ContainerActivity) owner2.getActivity();
		Intent intent = null;
		// Types 1, 2 and 3 map to the icon, comment and related screens; any other type falls back
		// to the icon screen.
		switch (type) {
			case 1:
				intent = new Intent(activity, TopicDetailsIconActivity.class);
				break;
			case 2:
				intent = new Intent(activity, TopicDetailsCommentActivity.class);
				break;
			case 3:
				intent = new Intent(activity, TopicDetailsRelatedActivity.class);
				break;
			default:
				intent = new Intent(activity, TopicDetailsIconActivity.class);
		}
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Null strings are logged as empty; for example, title "Apps", fragment topic 3 and item
		// "Tools" with id 8 give "Apps/3" and "Tools/8".
		String fname = this.adapter.owner.title == null ? ""
				: adapter.owner.title;
		String fname2 = item.getName() == null ? "" : item.getName();
		Analytics.trackEvent(this.adapter.activity2, "topicCategory", fname + "/"
				+ this.adapter.owner.topicId, fname2 + "/" + item.getTopicId(), 1L);
	}
}
