package com.talrivio.android.fragment;

import android.view.View;

final class CertificationLayoutClickListener implements View.OnClickListener {
	final AppDetailsFragment2 owner;

	CertificationLayoutClickListener(AppDetailsFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.toggleCertification();
	}
}
