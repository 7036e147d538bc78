package com.talrivio.android.fragment;

import android.view.View;

/**
 * Click handler that reloads the owning details screen.
 */
final class ReloadClickListener2 implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	ReloadClickListener2(AppDetailsFragment2 fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.reload();
	}
}
