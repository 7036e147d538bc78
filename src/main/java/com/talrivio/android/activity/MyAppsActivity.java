package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsMenuFragment;

public class MyAppsActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(MyAppsMenuFragment.class, null, MyAppsMenuFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
