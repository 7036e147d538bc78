/*
 * Hosts SettingsFragment with no arguments, tagged by its class name and shown with transitions
 * disabled.
 */
package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.SettingsFragment;

public class SettingsActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(SettingsFragment.class, null, SettingsFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
