/*
 * Base for wallpaper list screens. It adds a "my wallpapers" menu item that records an analytics
 * event and opens the user's wallpaper list. Every other item goes to ContainerActivity.
 */
package com.talrivio.android.base;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.talrivio.android.R;
import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.MyAppsWallPaperActivity;

import me.beldavia.utility.Analytics;

/** 壁纸基Activity **/
public abstract class BaseWallPaperActivity extends ContainerActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu_wallpaper_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean actionTaken = true;
		switch (item.getItemId()) {
		case R.id.menu_my_wallpapers: {
			// The event is recorded before the activity starts, so each tap is counted even if the
			// start fails.
			Analytics.trackEvent(this,
					"myapp_wallpapers", "click_button", "enter_mywallpaper",
					1l);
			startActivity(new Intent(this, MyAppsWallPaperActivity.class));
			break;
		}
		default: {
			// Whatever the superclass returns is passed back unchanged.
			actionTaken = super.onOptionsItemSelected(item);
		}
		}
		return actionTaken;
	}
}
