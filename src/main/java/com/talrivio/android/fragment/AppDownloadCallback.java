package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.SimpleCallback;

/**
 * Proceeds after the compatibility check, always as a download, never as an install.
 */
final class AppDownloadCallback implements SimpleCallback {
	private final TopicDetailFragment fragment;
	private final AppDetailsProto.AppDetails app;
	private final int statusPosition;

	AppDownloadCallback(TopicDetailFragment fragment, AppDetailsProto.AppDetails app, int statusPosition){
		this.fragment = fragment;
		this.app = app;
		this.statusPosition = statusPosition;
	}

	@Override
	public final void onProceed() {
		fragment.downloadOrInstall(app, false, statusPosition);
	}
}
