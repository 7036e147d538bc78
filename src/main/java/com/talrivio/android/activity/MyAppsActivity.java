package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsFragment2;

public class MyAppsActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(MyAppsFragment2.class, null, MyAppsFragment2.class.getName(),
				false, TransitionType.DISABLE);
	}
}
