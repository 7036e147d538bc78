/*
 * Click handler that reloads the owning details fragment, whichever view was clicked.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class AppDetailsReloadClickListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	AppDetailsReloadClickListener(AppDetailsFragment2 fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.reload();
	}
}
