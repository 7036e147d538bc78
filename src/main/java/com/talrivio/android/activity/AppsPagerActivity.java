package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.AppsPagerFragment;

public class AppsPagerActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(AppsPagerFragment.class, getIntent().getExtras(), AppsPagerFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
