package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.TopTabsFragment;

/**
 * Hosts TopTabsFragment with no arguments, tagged with its class name and no transition.
 */
public class TopListActicity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(TopTabsFragment.class, null, TopTabsFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
