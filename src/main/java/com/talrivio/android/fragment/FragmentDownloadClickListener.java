/*
 * Download-button listener that the fragment attaches when it first builds the header. It runs the
 * fragment's status-dependent app action for the static currentAppDetails without forcing a
 * download, using the item status captured at attach time, then logs an analytics event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class FragmentDownloadClickListener implements View.OnClickListener {
	final TopicDetailsFragment owner;
	final int itemStatus;
	FragmentDownloadClickListener(TopicDetailsFragment xowner, int itemStatus) {
		owner = xowner;
		this.itemStatus = itemStatus;
	}

	@Override
	public final void onClick(View v) {		
		owner.handleAppAction(TopicDetailsFragment.currentAppDetails, false, itemStatus);
		String topicName = owner.topicName == null ? "":owner.topicName;
		Analytics.trackEvent(owner.getActivity(), "topicDetail", topicName+"/"+owner.topicId, "downloadApp/"+TopicDetailsFragment.currentAppDetails.getId(), 1L);
	}
	
}
