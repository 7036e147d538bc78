/*
 * Click handler on the topic home screen. It opens a topic's detail screen and logs an analytics
 * event. The type chooses the detail activity, and the topic id is the only extra passed.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.TopicDetailsCommentActivity;
import com.talrivio.android.activity.TopicDetailsIconActivity;
import com.talrivio.android.activity.TopicDetailsRelatedActivity;

import me.beldavia.utility.Analytics;

final class TopicNavClickListener implements View.OnClickListener {
	final TopicHomeFragment owner;
	final int type;
	final int topicId;
	final String title;
	final String category;
	final int position;
	final String subtitle;

	TopicNavClickListener(TopicHomeFragment owner, int type, int topicId, String title, String category, int position, String subtitle) {
		this.owner = owner;
		this.type = type;
		this.topicId = topicId;
		this.title = title;
		this.category = category;
		this.position = position;
		this.subtitle = subtitle;
	}

	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("TOPIC_ID", topicId);
		// The cast needs the host to be a ContainerActivity.
		ContainerActivity activity = (ContainerActivity) owner.getActivity();
		// The topic type selects which detail screen layout is opened
		Intent intent;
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
			// Unknown types fall back to the icon detail screen.
			default:
				intent = new Intent(activity, TopicDetailsIconActivity.class);
				break;
		}
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// A null category is logged as an empty string, so topic 5 gives "/5".
		String name = category == null ? "" : category;
		Analytics.trackEvent(owner.getActivity(), "topicHome", "topicDetail", name + "/" + topicId, 1L);
	}
}
