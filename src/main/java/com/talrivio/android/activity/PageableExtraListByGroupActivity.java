package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.GroupExtraGridFragment;

public class PageableExtraListByGroupActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(GroupExtraGridFragment.class, getIntent().getExtras(), GroupExtraGridFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
