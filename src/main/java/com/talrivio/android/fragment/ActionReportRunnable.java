/*
 * Runnable that calls ImageApi.favoriteActivity with the host fragment's activity, an activity
 * link and the value 2; both activity card click listeners start it on a new thread.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;

final class ActionReportRunnable implements Runnable {
	
	final HomeFragment fragment;
	final String link;
	
	ActionReportRunnable(HomeFragment fragment, String link) {
		this.fragment = fragment;
		this.link = link;
	}
	
	@Override
	public final void run() {
		ImageApi.favoriteActivity(fragment.getActivity(), link, 2);
	}
}
