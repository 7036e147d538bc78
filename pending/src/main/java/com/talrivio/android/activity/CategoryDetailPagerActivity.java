package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.CategoryTabsFragment;

public class CategoryDetailPagerActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(CategoryTabsFragment.class, getIntent().getExtras(), CategoryTabsFragment.class.getName(), false, TransitionType.DISABLE);
	}
}
