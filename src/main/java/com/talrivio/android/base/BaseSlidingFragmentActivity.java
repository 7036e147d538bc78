package com.talrivio.android.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.SettingsActivity;
import com.talrivio.android.fragment.SideMenuFragment;

import java.util.List;

import me.beldavia.utility.AppUtils;

/**
 * Activity with a left navigation drawer. Subclass layouts are placed inside the drawer's content
 * frame.
 */
public abstract class BaseSlidingFragmentActivity extends FrameActivity {

	private SideMenuFragment navigationFragment;

	private DrawerLayout drawerLayout;

	android.support.v7.app.ActionBarDrawerToggle drawerToggle;

	/**
	 * Inflates the given layout into the content frame of the drawer layout.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Subclass layouts go into R.id.content_frame. This works only after onCreate has set the
		// drawer layout; before that, findViewById returns null and addView throws.
		LayoutInflater li = getLayoutInflater();
		View contentView = li.inflate(layoutResID, null, false);
		FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		contentFrame.addView(contentView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// replace default layout
		super.setContentView(R.layout.base_drawer_layout);
		// The fragment is looked up by tag, so after recreation the restored instance is reused
		// instead of adding a second one. A fragment that is being removed is replaced.
		String tag = SideMenuFragment.class.getName();
		FragmentManager fragmentManager = getSupportFragmentManager();
		this.navigationFragment = (SideMenuFragment) fragmentManager
				.findFragmentByTag(tag);
		
		
		if (this.navigationFragment == null
				|| this.navigationFragment.isRemoving()) {
			this.navigationFragment = new SideMenuFragment();
			
			Bundle arguments = new Bundle();
			arguments.putInt("default", 0);
			this.navigationFragment.setArguments(arguments);
			
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			transaction.replace(R.id.left_drawer, this.navigationFragment, tag);
			transaction.commit();
		}

		/*** START DRAWER SETTINGS ***/
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(new DrawerStateListener());

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this,
				drawerLayout, toolbar, 0, 0);

		drawerToggle.setDrawerIndicatorEnabled(false);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This returns false for unmatched ids and for ids left to fragments. Every handled case
		// sets true.
		boolean actionProcessed = false;
		switch (item.getItemId()) {
		case android.R.id.home: {
			boolean actionHome = false;
			// When the drawer indicator is enabled, Up opens or closes the drawer. Otherwise it falls
			// through to back handling.
			if (item != null
					&& item.getItemId() == android.R.id.home
					&& this.drawerToggle
							.isDrawerIndicatorEnabled()) {
				// handle drawer action

				if (drawerToggle.isDrawerIndicatorEnabled()) {
					if (drawerLayout.isDrawerVisible(Gravity.START)) {
						drawerLayout.closeDrawer(Gravity.START);

					} else {
						drawerLayout.openDrawer(Gravity.START);
					}
				}

				actionHome = true;
				actionProcessed = true;
			}
			// Back handling pops a fragment if one is stacked. At the task root it opens the home
			// fragment through the helper; otherwise it finishes.
			if (!actionHome) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				// handle back pressed
				if (1 <= fragmentManager.getBackStackEntryCount()) {
					fragmentManager.popBackStackImmediate();
				} else if (0 == fragmentManager.getBackStackEntryCount()) {
					// no more back stack, go home
					if (this.isTaskRoot()) {
						this.getMenuController().openFragment();
					} else {

						this.finish();
					}
				}
				actionProcessed = true;
			}
			break;
		}
		case R.id.menu_help:
			// help center here
			AppUtils.openHelp(this);
			actionProcessed = true;
			break;
		case R.id.menu_settings:
			// Settings
			startActivity(new Intent(this, SettingsActivity.class));
			actionProcessed = true;
			break;
		case R.id.menu_search:
			startSearch();
			actionProcessed = true;
			break;
		case R.id.menu_refresh:
			actionProcessed = false;
			break;
		case R.id.menu_share_1mobile:
			getMenuController().shareThisApp();
			actionProcessed = true;
			break;
		case R.id.menu_share:
			actionProcessed = false;
			break;
		}

		return actionProcessed;
	}

	/**
	 * Opens the navigation drawer.
	 */
	public final void openDrawer() {
		drawerLayout.openDrawer(Gravity.START);
	}

	/**
	 * Closes the navigation drawer.
	 */
	public final void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.START);
	}

	/**
	 * @return whether the navigation drawer is open
	 */
	public final boolean isDrawerOpen() {
		return drawerLayout.isDrawerVisible(Gravity.START);
	}

	private class DrawerStateListener implements DrawerLayout.DrawerListener {

		/**
		 * Called when the drawer's position changes.
		 */
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		/**
		 * Called when a drawer has settled in a completely open state. The
		 * drawer is interactive at this point. You may use this to disable drag
		 * to open or add a scrim to the main content that closes the drawer on
		 * click.
		 */
		@Override
		public void onDrawerOpened(View drawerView) {
		}

		/**
		 * Called when a drawer has settled in a completely closed state. The
		 * drawer is no longer interactive at this point.
		 */
		@Override
		public void onDrawerClosed(View drawerView) {
		}

		/**
		 * Called when the drawer motion state changes. The new state will be
		 * one of STATE_IDLE, STATE_DRAGGING or STATE_SETTLING.
		 */
		@Override
		public void onDrawerStateChanged(int newState) {
		}

	}

	/**
	 * Disabling locks the drawer closed so it cannot be swiped open. Enabling unlocks all edges.
	 * The same flag is passed to the toggle.
	 */
	public final void setDrawerEnabled(boolean enabled) {
		if (enabled) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		} else {
			drawerLayout.setDrawerLockMode(
					DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
					Gravity.LEFT);
		}

		this.drawerToggle.setDrawerIndicatorEnabled(enabled);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back closes an open drawer first. Only a closed drawer lets the key reach the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
			handled = true;
		}

		return handled ? handled : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		FragmentManager fm = this.getSupportFragmentManager();

		// Results go to every added fragment, so each fragment must check requestCode itself. The
		// list may be null or hold null entries, which the checks below skip.
		List<Fragment> fragments = fm.getFragments();

		if (fragments != null && fragments.size() > 0) {
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.isAdded()) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Does nothing while the navigation fragment is null.
	 */
	public final void refreshNavigation() {
		if (this.navigationFragment != null) {
			this.navigationFragment.resetSelection();
		}
	}
}
