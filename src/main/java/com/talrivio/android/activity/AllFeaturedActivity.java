package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.FeaturedFragment;

public class AllFeaturedActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(FeaturedFragment.class, getIntent().getExtras(), FeaturedFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
