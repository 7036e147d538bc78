/*
 * Base activity for the app's screens. onCreate applies a theme before the window is created,
 * initialises screen size and the API client once per process, and writes launch and activity
 * events, with their state kept in shared preferences. The shared image loader is paused, resumed
 * and cleared in step with the lifecycle. Common menu items are handled here, and AppActionHelper,
 * the image loader and DataSource are each created lazily on first use and then reused.
 */
package com.talrivio.android.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.SettingsActivity;
import com.talrivio.android.search.SearchTrigger;

import me.beldavia.api.ApiClient;
import me.beldavia.utility.AppUtils;
import tracking.event.log.EventLogClient;

public abstract class BaseActivity extends ActionBarActivity implements
		SearchTrigger {

	protected ImageLoader imageLoaderInstance;

	private DataSource imageLoader;
	public AppActionHelper menuController;
	private int themeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// apply theme
		boolean applied = false;
		Intent intent = getIntent();
		if (intent != null) {
			themeId = intent.getIntExtra("EXTRA_THEME_ID", 0);
			if (themeId > 0) {
				setTheme(themeId);
				applied = true;
			}
		}
		if (!applied) {
			// getDefaultThemeId returns 0 here, so no theme is set unless a subclass overrides it.
			themeId = getDefaultThemeId();
			if (themeId > 0) {
				setTheme(themeId);
			}
		}

		super.onCreate(savedInstanceState);

		// A zero width or height means the screen has not been measured in this process yet, so
		// the size setup and ApiClient.init run only until the values are filled in.
		if (AppUtils.screenWidth == 0 || AppUtils.screenHeight == 0) {
			AppUtils.initScreenSize(this);
			ApiClient.init();
		}

		getImageLoaderInstance();

		SharedPreferences sp = getSharedPreferences("BELDAVIA", 0);
		Boolean bLog = Boolean.valueOf(sp.getBoolean(
				"OMA_INIT_OLD_VERSION", false));
		// The first time the flag is false, "first_launch" is logged and the flag is set. Every
		// later create takes the else branch.
		if (!bLog) {
			/** 非常重要，只执行一次，启动日志 **/
			EventLogClient.getInstance(this).getLogger()
					.log("first_launch", null);
			sp.edit().putBoolean("OMA_INIT_OLD_VERSION", true)
					.commit();
		} else {
			/** 但app在后台滞留超过半个小时 重新启动，记录一条账号活动日志 **/
			long lastActiveTime = sp.getLong(
					"ACTIVE_LOG_LASTTIME", 0L);
			// 1800000 ms is 30 minutes. The first launch does not store ACTIVE_LOG_LASTTIME, so on
			// the next create lastActiveTime is 0, the difference is the whole current time, and
			// "active" is logged at once.
			if (System.currentTimeMillis() - lastActiveTime > 1800000L) {
				EventLogClient
						.getInstance(this).getLogger()
						.log("active", null);
				sp.edit()
						.putLong("ACTIVE_LOG_LASTTIME",
								System.currentTimeMillis()).commit();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (imageLoaderInstance != null) {
			imageLoaderInstance.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (imageLoaderInstance != null) {
			imageLoaderInstance.resume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		menuController = null;
		// ImageLoader.getInstance is a process-wide singleton shared by all activities, so it is
		// stopped and its memory cache cleared only when the task's root activity is destroyed.
		if (imageLoaderInstance != null && isTaskRoot()) {
			imageLoaderInstance.stop();
			imageLoaderInstance.clearMemoryCache();
		}
		System.gc();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Creates the controller before any menu item can call it.
		getMenuController();// initialize menu controller here
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Help, settings, search and app sharing return true. Refresh, share and unknown ids
		// return false, leaving them unhandled at this level.
		boolean actionProcessed = true;
		switch (item.getItemId()) {
		case android.R.id.home: {
			// handle back pressed
			FragmentManager fm = getSupportFragmentManager();

			// Up first pops the fragment back stack. With no entries, a task-root activity other
			// than MainActivity returns to the main screen, and anything else just finishes.
			if (1 <= fm.getBackStackEntryCount()) {
				fm.popBackStackImmediate();
			} else if (!(this instanceof MainActivity) && this.isTaskRoot()) {
				this.getMenuController().returnToMain();// go to main activity
			} else {
				this.finish();
			}
			break;
		}

		case R.id.menu_help:
			// help center here
			AppUtils.openHelp(this);
			break;
		case R.id.menu_settings:
			// Settings
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.menu_search:
			startSearch();
			break;
		case R.id.menu_refresh:
			actionProcessed = false;
			break;
		case R.id.menu_share_1mobile:
			getMenuController().shareThisApp();
			break;
		case R.id.menu_share:
			actionProcessed = false;
			break;
		default:
			actionProcessed = false;
		}

		return actionProcessed;
	}

	@Override
	public boolean onSearchRequested() {
		return getMenuController().requestSearch();
	}

	/**
	 * Created lazily. onCreate always calls this, and the lifecycle methods skip image loader calls
	 * while it is null.
	 */
	public final ImageLoader getImageLoaderInstance() {
		if (this.imageLoaderInstance == null) {
			this.imageLoaderInstance = ImageLoader.getInstance();
		}

		return this.imageLoaderInstance;
	}

	/**
	 * Created on first call and then reused for the activity's lifetime.
	 */
	public final DataSource getImageLoader() {
		if (this.imageLoader == null) {
			this.imageLoader = new DataSource();
		}
		return this.imageLoader;
	}

	public final AppActionHelper getMenuController() {
		if (menuController == null) {
			menuController = AppActionHelper.forActivity(this);
		}

		return menuController;
	}

	/**
	 * Subclasses return a theme resource id. 0 means no theme is applied.
	 */
	protected int getDefaultThemeId() {
		return 0;
	}

	public final int getThemeId() {
		return themeId;
	}

}
