package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseWallPaperActivity;
import com.talrivio.android.fragment.WallpaperTabsFragment;

/**
 * Hosts WallpaperTabsFragment (categories, top, new) with the intent's extras as arguments.
 */
public class WallPaperPagerActivity extends BaseWallPaperActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(WallpaperTabsFragment.class, getIntent().getExtras(), WallpaperTabsFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
