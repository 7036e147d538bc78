package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.CountryListFragment;

public class GlobalHomeActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(CountryListFragment.class, getIntent().getExtras(), CountryListFragment.class.getName(), false, TransitionType.DISABLE);
	}
}
