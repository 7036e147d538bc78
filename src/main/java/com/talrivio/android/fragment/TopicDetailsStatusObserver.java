/*
 * Reacts to changes in the app status content store. While the fragment is attached it redraws the
 * related list, and once currentAppDetails and the download button exist it re-reads the item
 * status and refreshes the button image. Callbacks run through a Handler created with the
 * observer, on the constructing thread's looper.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

import me.beldavia.utility.AppUtils;

final class TopicDetailsStatusObserver extends ContentObserver {
	final TopicDetailsFragment owner;
	
	public TopicDetailsStatusObserver(TopicDetailsFragment xowner) {
		super(new Handler());
		owner = xowner;
	}
	@Override
	public final void onChange(boolean selfChange) {
		if (owner.isAdded()) {
			if (owner.adapter!=null) {
				owner.adapter.notifyDataSetChanged();
			}
		}
		if (owner.isAdded() && TopicDetailsFragment.currentAppDetails != null && owner.downloadButton != null) {
			int itemStatus = AppUtils.getItemStatus(TopicDetailsFragment.currentAppDetails.getId());
			owner.updateDownloadButton(owner.downloadButton, TopicDetailsFragment.currentAppDetails, itemStatus);
		}
	}
}
