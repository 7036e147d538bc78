package com.talrivio.android.fragment;

import android.view.View;

/**
 * Hides the given view and reloads the details screen.
 */
final class ViewHideListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	final View view;

	ViewHideListener(AppDetailsFragment2 fragment,
			View view) {
		this.owner = fragment;
		this.view = view;
	}

	@Override
	public final void onClick(View view) {
		this.view.setVisibility(View.GONE);
		this.owner.reload();
	}
}
