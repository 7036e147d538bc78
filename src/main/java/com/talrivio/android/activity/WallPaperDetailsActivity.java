/*
 * Hosts WallpaperDetailsFragment with the launch intent's extras under a custom action bar
 * background. The extras' "isManager" flag suppresses the share menu. Share clicks and key presses
 * go to the fragment found by its class-name tag.
 */
package com.talrivio.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.WallpaperDetailsFragment;

public class WallPaperDetailsActivity extends ContainerActivity {
	private boolean isManager = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory
			.decodeResource(getResources(), R.drawable.actionbar_bg_wallpaperdetails)));
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// Extras are expected to be present. isManager reads false when the key is absent.
			isManager = bundle.getBoolean("isManager");
			showFragment(WallpaperDetailsFragment.class, bundle, WallpaperDetailsFragment.class.getName(),
					false, TransitionType.DISABLE);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// In manager mode no items are inflated, so no share action appears, though true still
		// shows the menu.
		if (!isManager) {
			getMenuInflater().inflate(R.menu.menu_wallpaper_details, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.wallpaper_details_share:

			Fragment fragment = getSupportFragmentManager().findFragmentByTag(WallpaperDetailsFragment.class.getName());
			if (fragment instanceof WallpaperDetailsFragment) {
				WallpaperDetailsFragment wdfragment = (WallpaperDetailsFragment) fragment;
				wdfragment.share();
			}
			break;

		default:
			// Items other than share are handled by ContainerActivity, and its result is returned.
			retValue = super.onOptionsItemSelected(item);
			break;
		}

		return retValue;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(WallpaperDetailsFragment.class.getName());
		// If the fragment's onBackKey returns false, the key is consumed here. If it returns true,
		// or no such fragment is attached, the superclass handles the key.
		if (currentFragment instanceof WallpaperDetailsFragment
				&& !((WallpaperDetailsFragment) currentFragment
						).onBackKey(keyCode)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
