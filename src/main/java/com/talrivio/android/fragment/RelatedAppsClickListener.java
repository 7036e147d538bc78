package com.talrivio.android.fragment;

import android.os.Bundle;
import android.view.View;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.TransitionType;

final class RelatedAppsClickListener implements View.OnClickListener {
	final RelatedAppsLoadTask task;

	RelatedAppsClickListener(RelatedAppsLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("APPPKG", task.owner.details.getId());
		((FrameActivity) task.owner.getActivity()).showFragment(RelatedAppsFragment.class, bundle,
				RelatedAppsFragment.class.getName(), true, TransitionType.ZOOM);
	}
}
