/*
 * Content observer that redraws the comment grid when app status data changes, so each row's
 * button image follows the current status.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class AppStatusObserver extends ContentObserver {

	private final TopicDetailFragment fragment;

	public AppStatusObserver(TopicDetailFragment fragment) {
    	// The no-argument Handler uses the constructing thread's looper, so onChange is delivered
    	// there.
    	super(new Handler());
		this.fragment = fragment;
    }

	@Override
    public final void onChange(boolean selfChange) {
    	if (fragment.isAdded()) {
    		if (fragment.commentAdapter != null) {
    			fragment.commentAdapter.notifyDataSetChanged();
    		}
    	}
    }
}
