package com.talrivio.android.fragment;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	FeedbackClickListener(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.details != null)
			owner.downloadManager.showFeedbackDialog(owner.details.getId());
	}
}
