/*
 * Opens the details screen for the topic's featured app when the header mask is tapped. It then
 * logs a topicDetail analytics event labelled with the topic name (empty if null) and the topic
 * id, and does nothing until the static currentAppDetails has been set.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class AppDetailClickListener implements View.OnClickListener {
	
	final TopicDetailsFragment owner;
	
	AppDetailClickListener(TopicDetailsFragment xowner) {
		owner = xowner;
	}

	@Override
	public final void onClick(View v) {
		if (TopicDetailsFragment.currentAppDetails != null) {
			AppUtils.openAppDetails(owner.getActivity(), TopicDetailsFragment.currentAppDetails.getId());
			String topicName = owner.topicName == null ? "":owner.topicName;
			Analytics.trackEvent(owner.getActivity(), "topicDetail", topicName+"/"+owner.topicId, "appDetail/"+TopicDetailsFragment.currentAppDetails.getId(), 1L);
		}
	}
}
