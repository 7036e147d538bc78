package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.AppListFragment3;

public class PageableExtraListActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(AppListFragment3.class, getIntent().getExtras(), AppListFragment3.class.getName(), false, TransitionType.DISABLE);
	}
}
