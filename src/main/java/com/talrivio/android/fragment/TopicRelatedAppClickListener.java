/*
 * Click handler for a related app in a topic detail section. It opens that app's details page by
 * id, then logs the click with category and section id.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppDetailsProto.AppDetails;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class TopicRelatedAppClickListener implements View.OnClickListener {
	final TopicDetailsFragment owner;
	final AppDetails details;
	final String category;
	final int sectionId;

	TopicRelatedAppClickListener(TopicDetailsFragment owner, AppDetails details, String category, int sectionId) {
		this.owner = owner;
		this.details = details;
		this.category = category;
		this.sectionId = sectionId;
	}

	public final void onClick(View v) {
		AppUtils.openAppDetails(owner.getActivity(), details.getId());
		// A null category is logged as empty, for example "/3" for section 3.
		String name = category == null ? "" : category;
		Analytics.trackEvent(owner.getActivity(), "topicDetail", name + "/" + sectionId, "appDetail/" + details.getId(), 1L);
	}
}
