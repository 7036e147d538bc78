package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.ExtraAppListFragment;

public class PageableExtraListActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(ExtraAppListFragment.class, getIntent().getExtras(), ExtraAppListFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
