package com.talrivio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StoreServer;

/** Test helper: the program's start (LaunchActivity, splash, MainActivity) and the screens it opens, as a user reaches them. */
public final class AppStart {
	public static StoreServer server;
	/** The activities the starts built, closed by close(). */
	static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

	/** Closes the screens an earlier start left open, as leaving them does: their loaders stop delivering. */
	public static void close() {
		for (org.robolectric.android.controller.ActivityController<?> c : started) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException | AssertionError e) {
				// already closed
			}
		}
		started.clear();
		ShadowLooper.idleMainLooper();
	}

	/** Starts the stand-in server once and points the app at it. */
	public static StoreServer serve() {
		if (server == null) {
			server = StoreServer.start(0);
		}
		System.setProperty("talrivio.server", server.baseUrl());
		return server;
	}

	/** Lets the main looper and the background threads run until cond holds (at most 20 s). */
	public static boolean await(java.util.concurrent.Callable<Boolean> cond) {
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper();
			try {
				if (cond.call()) return true;
				Thread.sleep(50);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		return false;
	}

	/** The main screen with its home list scrolled down, as a user does: the toolbar shows the category icons and Search. */
	public static MainActivity scrolled(MainActivity main) {
		// page 1 may come again fresh from the server, which starts the list anew at its top
		if (!await(() -> {
			if (main.homeList.getCount() > 6) main.homeList.setSelection(6);
			ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
			android.view.View hub = main.findViewById(R.id.hub);
			return hub.isShown() && hub.getScaleX() == 1f && hub.getAlpha() == 1f;
		})) throw new AssertionError("the toolbar shows no category icons");
		return main;
	}

	/** The path of the newer client APK the start downloaded, once it is stored. */
	public static String clientUpdate() {
		android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BELDAVIA", 0);
		if (!await(() -> new java.io.File(prefs.getString("NEW_VERSION_INSTALL_PATH", "")).exists())) throw new AssertionError("no client update stored");
		return prefs.getString("NEW_VERSION_INSTALL_PATH", "");
	}

	/** A finger's tap (down, then up) at the centre of v, sent to its window; a list item's click waits for its pressed state. */
	public static void touch(android.view.View v) {
		// a frame's time, so that a layout asked for by news just in (a list's reviews, say) is done before the finger lands
		ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	/** The next activity that from asked to start, or null. */
	public static Intent next(final Activity from) {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the activity that from asked for, with its intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent intent = next(from);
		if (intent == null) throw new AssertionError("nothing started from " + from);
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			started.add(c);
			T activity = (T) c.get();
			ShadowLooper.idleMainLooper();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The program's start after the first run: LaunchActivity, its splash, then MainActivity. */
	public static MainActivity main() {
		// a download an earlier test left running would still write its status into the shared status map
		await(() -> {
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
				for (StackTraceElement e : stack) if (e.getClassName().equals("me.beldavia.android.download.DownloadThread")) return false;
			return true;
		});
		// a new process knows only the stored statuses (the start's StatusRefreshTask, run here before the screens)
		com.talrivio.android.myapps.AppsStatusProvider.statusMap.clear();
		new me.beldavia.message.startup.StatusRefreshTask(RuntimeEnvironment.getApplication()).execute();
		MainActivity.isRunning = false;
		// nor the animations an earlier test left in NineOldAndroids' per-thread lists, whose frames died with its looper
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
		RuntimeEnvironment.getApplication().getSharedPreferences("BELDAVIA", 0).edit().putInt("FIRST_OPEN_MOBILE_MARKET", 1).commit();
		org.robolectric.android.controller.ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
		started.add(c);
		LaunchActivity launch = c.get();
		// a splash image an earlier start cached stays for its delay, then main opens
		await(() -> shadowOf(launch).peekNextStartedActivity() != null || (launch.splashImage != null && launch.splashImage.getDrawable() != null));
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		return follow(launch);
	}
}
