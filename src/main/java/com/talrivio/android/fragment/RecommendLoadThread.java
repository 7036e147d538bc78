/*
 * Background thread that fetches search recommendations and reports them to the fragment's
 * recommendHandler. A null result sends an empty message with what 0, and any other result is sent
 * as obj with what 1.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.RecommendApi;
import me.beldavia.protobuf.SearchRecommendProto;

final class RecommendLoadThread extends Thread {
	final RecommendFragment fragment;

	RecommendLoadThread(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		super.run();
		// The fetch blocks this thread, not the thread that owns the handler.
		SearchRecommendProto.SearchRecommend recommend = (SearchRecommendProto.SearchRecommend) RecommendApi.getInstance(fragment.getActivity()).getSearchRecommend(true);
		if (recommend == null) {
			fragment.recommendHandler.sendEmptyMessage(0);
		} else {
			Message message = new Message();
			message.what = 1;
			message.obj = recommend;
			fragment.recommendHandler.sendMessage(message);
		}
	}
}
