package com.talrivio.android.fragment;

import android.view.View;

import com.talrivio.android.activity.MyAppsWallPaperActivity;

/**
 * In MyAppsWallPaperActivity a long press on a wallpaper enters multi-select mode if needed and
 * toggles the wallpaper's selection; in any other host it is not handled.
 */
final class WallpaperLongClickListener implements View.OnLongClickListener {
	final WallpaperListFragment owner;
	private final int position;

	WallpaperLongClickListener(WallpaperListFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (!(this.owner.getActivity() instanceof MyAppsWallPaperActivity)) {
			return false;
		}
		MyAppsWallPaperActivity activity = (MyAppsWallPaperActivity) this.owner.getActivity();
		if (!activity.isMultiSelectMode()) {
			activity.enterMultiSelectMode();
		}
		this.owner.toggleItem(this.position);
		return true;
	}
}
