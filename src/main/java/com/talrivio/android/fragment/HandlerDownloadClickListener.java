/*
 * Behaves like the fragment's own download-button listener but is installed by TopicDetailsHandler
 * after fresh topic data arrives, so it reaches the fragment through handler.owner. The item
 * status passed on is the one the handler computed when it rebuilt the button, not a value read at
 * click time.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class HandlerDownloadClickListener implements View.OnClickListener {
	
		final int itemStatus;
		final TopicDetailsHandler handler;
		
		HandlerDownloadClickListener(TopicDetailsHandler handler, int itemStatus) {
			this.handler = handler;
			this.itemStatus = itemStatus;
		}

		@Override
		public final void onClick(View v) {
			handler.owner.handleAppAction(TopicDetailsFragment.currentAppDetails, false, itemStatus);
			String topicName = handler.owner.topicName == null ? "":handler.owner.topicName;
			Analytics.trackEvent(handler.owner.getActivity(), "topicDetail", topicName+"/"+handler.owner.topicId, "downloadApp/"+TopicDetailsFragment.currentAppDetails.getId(), 1L);
		}
	
}
