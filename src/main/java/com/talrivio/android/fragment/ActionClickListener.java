/*
 * Click handler that forwards any click to the owning details fragment's resumeDownload, whichever
 * view was clicked.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	ActionClickListener(AppDetailsFragment2 fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.resumeDownload();
	}
}
