package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.SameDeveloperAppsFragment;

public class DevApplistActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(SameDeveloperAppsFragment.class, getIntent().getExtras(), SameDeveloperAppsFragment.class.getName(), false, TransitionType.DISABLE);
	}
}
