/*
 * Drives the contextual action bar for multi-selection in MyAppsWallPaperActivity. It inflates the
 * wallpaper menu, passes delete and select-all clicks to the activity, and on teardown clears the
 * activity's actionMode field and takes it out of multi-select mode.
 */
package com.talrivio.android.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.talrivio.android.R;

public final class ActionModeCallback implements
		android.support.v7.view.ActionMode.Callback {

	final MyAppsWallPaperActivity activity;

	public ActionModeCallback(MyAppsWallPaperActivity mymappwallpaperactivity) {
		activity = mymappwallpaperactivity;
	}

	@Override
	public final boolean onCreateActionMode(
			android.support.v7.view.ActionMode actionmode, Menu menu) {
		activity.getMenuInflater().inflate(R.menu.menu_my_wallpaper, menu);
		return true;
	}

	@Override
	public final boolean onPrepareActionMode(
			android.support.v7.view.ActionMode actionmode, Menu menu) {
		return true;
	}
	
	@Override
	public final boolean onActionItemClicked(
			android.support.v7.view.ActionMode actionmode, MenuItem menuitem) {
		boolean flag = true;
		// Every branch returns true, including unknown item ids, so any item click is reported as
		// handled.
		switch (menuitem.getItemId()) {
		case R.id.menu_wallpaper_delete: {
			activity.deleteSelectedWallpapers();
			return flag;
		}
		case R.id.menu_wallpaper_checkall: {
			activity.selectAllWallpapers();
			return flag;
		}
		default:
			return flag;
		}
	}

	@Override
	public final void onDestroyActionMode(
			android.support.v7.view.ActionMode actionmode) {
		// This runs however the mode ends, so the activity's reference and multi-select state are
		// reset here rather than in the click handlers.
		activity.actionMode = null;
		activity.resetMultiSelectFlag();
		activity.exitMultiSelectMode();
	}
}
