package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.ActionCallback;

/**
 * Re-enters onAppAction with newDownload true once an intercepted download may go ahead.
 */
final class AppDetailsCallback implements ActionCallback {
	private final TopicDetailFragment fragment;
	private final AppDetailsProto.AppDetails app;
	private final int statusPosition;

	AppDetailsCallback(TopicDetailFragment fragment, AppDetailsProto.AppDetails app, int statusPosition){
		this.fragment = fragment;
		this.app = app;
		this.statusPosition = statusPosition;
	}

	@Override
	public final void onAction() {
		// The callback can fire after the fragment has left its activity.
		if (fragment.isAdded()) {
			fragment.onAppAction(app, true, statusPosition);
		}
	}
}
