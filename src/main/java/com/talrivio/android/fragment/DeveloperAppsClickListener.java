package com.talrivio.android.fragment;

import android.os.Bundle;
import android.view.View;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.TransitionType;

final class DeveloperAppsClickListener implements View.OnClickListener {
	final DeveloperAppsLoadTask task;

	DeveloperAppsClickListener(DeveloperAppsLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("APPPKG", task.owner.details.getId());
		((FrameActivity) task.owner.getActivity()).showFragment(SameDeveloperAppsFragment.class, bundle,
				SameDeveloperAppsFragment.class.getName(), true, TransitionType.ZOOM);
	}
}
