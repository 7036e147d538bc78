/*
 * Click handler for a download button in a topic-detail section. It passes the app to
 * AppInstallHelper first, then logs an analytics event keyed by category, section id and app id.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppDetailsProto.AppDetails;
import me.beldavia.utility.Analytics;

final class DownloadClickListener implements View.OnClickListener {
	final TopicDetailsFragment owner;
	final AppDetails details;
	final int position;
	final String category;
	final int sectionId;

	DownloadClickListener(TopicDetailsFragment owner, AppDetails details, int position, String category, int sectionId) {
		this.owner = owner;
		this.details = details;
		this.position = position;
		this.category = category;
		this.sectionId = sectionId;
	}

	public final void onClick(View v) {
		AppInstallHelper.handleInstallClick(owner, details, false, position);
		// A null category becomes an empty string, so the label reads "/7" rather than "null/7"
		// for section 7.
		String name = category == null ? "" : category;
		Analytics.trackEvent(owner.getActivity(), "topicDetail", name + "/" + sectionId, "downloadApp/" + details.getId(), 1L);
	}
}
