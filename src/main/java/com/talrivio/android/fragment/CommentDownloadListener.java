/*
 * Click handler for a row's download button: it runs the fragment's app action for the row's app,
 * then logs an analytics event naming the topic and the app.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;

final class CommentDownloadListener implements View.OnClickListener {
	private final AppDetailsProto.AppDetails details;
	/**
	 * Passed to onAppAction as statusPosition. TopicCommentAdapter fills it with
	 * AppUtils.getItemStatus for the app, and only a value of 1 lets the in-progress statuses call
	 * handlePackageDownloads.
	 */
	private final int position;
	private final TopicCommentAdapter adapter;
	
	CommentDownloadListener(TopicCommentAdapter adapter, AppDetailsProto.AppDetails details, int position) {
		this.adapter = adapter;
		this.details = details;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.fragment.onAppAction(details, false, position);
		// A null topic name, e.g. before page 1 arrives, is logged as empty, giving a label such
		// as "/42".
		String topicName = adapter.fragment.topicName == null ? "" : adapter.fragment.topicName;
		Analytics.trackEvent(adapter.activity, "topicDetail", topicName + "/" + adapter.fragment.topicId, "downloadApp/" + details.getId(), 1L);
	}
}
