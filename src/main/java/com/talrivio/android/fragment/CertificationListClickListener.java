package com.talrivio.android.fragment;

import android.view.View;

final class CertificationListClickListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	CertificationListClickListener(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.toggleCertification();
	}
}
