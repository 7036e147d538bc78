package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseWallPaperActivity;
import com.talrivio.android.fragment.WallpaperCategoryFragment;

/**
 * Hosts the Top / New tabs of one wallpaper category (extras "CATER", "CATER_DETAIL").
 */
public class WallPaperCategoryActivity extends BaseWallPaperActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(WallpaperCategoryFragment.class, getIntent().getExtras(), WallpaperCategoryFragment.class.getName(),
				false, TransitionType.DISABLE);
	}
}
