package com.talrivio.android.fragment;

import android.view.View;

/**
 * Same action as AppDetailsReloadClickListener: reloads the details screen.
 */
final class RefreshClickListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	RefreshClickListener(AppDetailsFragment2 fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.reload();
	}
}
