package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.GamesFragment;

public class GamesPagerActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(GamesFragment.class, getIntent().getExtras(), GamesFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
