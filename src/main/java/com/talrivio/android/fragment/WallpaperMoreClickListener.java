/*
 * When the wallpaper header is tapped, opens WallPaperPagerActivity from the fragment's activity
 * and logs a "more" event under MainPage_wallpaper.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.WallPaperPagerActivity;

import me.beldavia.utility.Analytics;

final class WallpaperMoreClickListener implements
		View.OnClickListener {
	final HomeFragment fragment;
	WallpaperMoreClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		HomeFragment homeFragment = fragment;
		Intent intent = new Intent(
				homeFragment.getActivity(),
				WallPaperPagerActivity.class);
		// The intent is started from the host activity, so the fragment must be attached.
		homeFragment.getActivity().startActivity(
				intent);
		Analytics.trackEvent(
				homeFragment.getActivity(),
				"MainPage_wallpaper", "more", null,
				1);
	}
}
