package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MustHaveFragment;

public class MustHaveActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(MustHaveFragment.class, getIntent().getExtras(), MustHaveFragment.class.getName(), false, TransitionType.DISABLE);
	}
}
