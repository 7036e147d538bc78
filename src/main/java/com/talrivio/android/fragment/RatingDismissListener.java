package com.talrivio.android.fragment;

import android.content.DialogInterface;

final class RatingDismissListener implements DialogInterface.OnCancelListener {
	final AppDetailsFragment2 owner;

	RatingDismissListener(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
