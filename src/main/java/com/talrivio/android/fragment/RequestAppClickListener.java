package com.talrivio.android.fragment;

import android.view.View;

final class RequestAppClickListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	RequestAppClickListener(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.downloadManager.showCantFindAppDialog(owner.appPkg);
	}
}
