package com.talrivio.android;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.talrivio.android.activity.MyAppsDownloadActivity;
import com.talrivio.android.activity.SearchActivity;
import com.talrivio.android.base.BaseActivity;
import com.talrivio.android.fragment.AppDetailsFragment2;

import java.util.List;

public abstract class FrameActivity extends BaseActivity {
	/**
	 * This is set to true when the starting intent carries FLAG_ACTIVITY_NEW_TASK and is never
	 * reset in this class.
	 */
	private boolean newTask = false;
	/**
	 * The receiver is created with the activity, registered in onCreate and unregistered in
	 * onDestroy, so each registration has a matching removal.
	 */
	private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Null saved state is passed so that every new intent is handled.
		handleIntent(intent, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		handleIntent(intent, savedInstanceState);
		IntentFilter screenChangeFilter = new IntentFilter();
		screenChangeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenChangeFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, screenChangeFilter);

	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Remove the ScreenReceiver
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
		super.onDestroy();
	}

	private void handleIntent(Intent intent, Bundle savedInstanceState) {
		// After recreation the fragment manager restores the fragments itself. Skipping the intent
		// here keeps them from being replaced.
		if (savedInstanceState == null) {
			// remember whether we were started as a new task
			if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
				newTask = true;
			}
			FragmentManager fm = getSupportFragmentManager();
			List<Fragment> fragments = fm.getFragments();
			int size = 0;
			if (fragments != null) {
				size = fragments.size();
			}
			boolean handled = false;
			if (intent != null && intent.getAction() != null) {
				String action = intent.getAction();
				if (action.equals("me.beldavia.action.NOTIFICATION_CLICK_SINGLE")) {
					String appPkg = intent.getStringExtra("APPPKG");
					Bundle bundle = new Bundle();
					bundle.putString("APPPKG", appPkg);
					// The tag ends with the package name, for example AppDetailsFragment2's class
					// name followed by "com.example.app". Opening the same package again finds and
					// reuses that fragment.
					showFragment(AppDetailsFragment2.class, bundle, AppDetailsFragment2.class.getName() + appPkg,
							false, TransitionType.ZOOM);
					handled = true;
				} else if (action.equals("me.beldavia.action.NOTIFICATION_CLICK_MULTIPLE")) {
					Intent downloadIntent = new Intent(this, MyAppsDownloadActivity.class);
					startActivity(downloadIntent);
					handled = true;
				} else {
					Uri uri = intent.getData();
					String appPkg = null;
					if (uri != null && "beldavia".equals(uri.getScheme())
							&& "details".equals(uri.getHost()) && (appPkg = uri.getQueryParameter("id")) != null
							&& appPkg.length() > 0) {
						Bundle bundle = new Bundle();
						bundle.putString("APPPKG", appPkg);
						showFragment(AppDetailsFragment2.class, bundle, AppDetailsFragment2.class.getName()
								+ appPkg, false, TransitionType.ZOOM);
						handled = true;
					}else {
						appPkg = intent.getStringExtra("id");
						if (appPkg != null && appPkg.length() > 0) {
							Bundle bundle = new Bundle();
							bundle.putString("APPPKG", appPkg);
							showFragment(AppDetailsFragment2.class, bundle, AppDetailsFragment2.class.getName()
									+ appPkg, false, TransitionType.ZOOM);
							handled = true;
						} 
					}
				}
			}
			// The "class" extra is the fallback whenever no branch above showed anything,
			// including when the action is null. Its arguments are the "bundle" extra if present,
			// otherwise all the intent's extras.
			if (!handled) {
				if (intent != null && intent.getStringExtra("class") != null) {
					String className = intent.getStringExtra("class");
					Bundle bundle = intent.hasExtra("bundle") ? intent.getBundleExtra("bundle") : intent.getExtras();
					Uri uri = intent.getData();
					try {
						Class cls = Class.forName(className);
						showFragment(cls, bundle, cls.getName(), false,
								TransitionType.FADE);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public final void showFragment(Class<? extends Fragment> cls,
			Bundle args, String tag, boolean addBackStack,
			TransitionType transitionType) {

		FragmentManager fm = getSupportFragmentManager();
		Fragment fg = fm.findFragmentByTag(tag);
		// A fragment that is being removed is not reused. A fragment that is reused keeps its old
		// arguments, and args is ignored.
		if (fg == null || fg.isRemoving()) {
			fg = Fragment.instantiate(FrameActivity.this, cls.getName(), args);
		}
		try {
			fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			if (addBackStack) {
				// The back-stack entry is named with the current time in milliseconds.
				transaction.addToBackStack("F#" + System.currentTimeMillis());
			}
			List<Fragment> fragments = fm.getFragments();
			// Animations are set only when the manager already holds fragments, so the first
			// fragment appears with no transition.
			if (fragments != null && fragments.size() > 0) {
				switch (transitionType) {
				case FADE:
					transaction
							.setCustomAnimations(android.R.anim.fade_in,
									android.R.anim.fade_out,
									android.R.anim.fade_in,
									android.R.anim.fade_out);
					break;
				case ZOOM:
					transaction.setCustomAnimations(R.anim.zoom_open_enter,
							R.anim.zoom_open_exit, R.anim.zoom_close_enter,
							R.anim.zoom_close_exit);
					break;

				default:
					break;
				}
			}
			// replace removes every fragment in content_frame before adding this one. A commit
			// that throws, such as one made after state was saved, is printed and ignored.
			transaction.replace(R.id.content_frame, fg, tag);
			transaction.commit();
		} catch (RuntimeException re) {
			re.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FragmentManager fm = getSupportFragmentManager();
			// If there are back-stack entries, one is popped at once and the key is consumed.
			// Otherwise, in a non-main activity that is the task root, returnToMain runs before
			// the default back handling.
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStackImmediate();
				return true;
			} else {
				// the last activity of the task, other than the main one
				if (!(this instanceof MainActivity)) {
					if (isTaskRoot()) {
						getMenuController().returnToMain();
					}
				}
			}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void startSearch() {
		Intent intent = new Intent(this, SearchActivity.class);	
		startActivity(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// A null bundle is replaced with an empty one before being passed to the superclass.
		outState = (outState == null) ? new Bundle() : outState;
		super.onSaveInstanceState(outState);
	}
}
