package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.RelatedAppsFragment;

public class RelatedAppListActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(RelatedAppsFragment.class, getIntent().getExtras(), RelatedAppsFragment.class.getName(), false, TransitionType.DISABLE);
	}
}
