package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.sdk.PaymentSdk;

/** Send button of an activity's reviews: posts the typed review as the logged-in user. */
final class SendClickListener implements View.OnClickListener {
	final ActivityReviewsFragment fragment;

	SendClickListener(ActivityReviewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!PaymentSdk.isLoggedIn(fragment.getActivity())) {
			PaymentSdk.startLogin(fragment.getActivity(), 8888);
			return;
		}
		String rev = fragment.inputEdit.getText().toString().trim();
		if (rev.length() == 0)
			return;
		fragment.sendButton.setEnabled(false);
		new ShareResultThread(fragment, PaymentSdk.getUserId(fragment.getActivity()),
				PaymentSdk.getUserName(fragment.getActivity()), fragment.getActivityId(), rev).start();
	}
}
