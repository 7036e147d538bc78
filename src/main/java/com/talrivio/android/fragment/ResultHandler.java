package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

/** Turns on the "change keyword" empty view when a search found nothing. */
final class ResultHandler extends Handler {
	final SearchResultFragment fragment;

	ResultHandler(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		SearchResultFragment.keywordMode = msg.what == 0;
	}
}
