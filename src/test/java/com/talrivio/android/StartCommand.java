package com.talrivio.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StoreServer;

/** The README's start command (mvn -B -q test -Dtest=StartCommand; not a test, surefire's default pattern leaves it out): LaunchActivity to MainActivity, then prints the main screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {

	static StoreServer server;

	@BeforeClass
	public static void startServer() {
		server = StoreServer.start(0);
		System.setProperty("talrivio.server", server.baseUrl());
	}

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		while (!(activity instanceof MainActivity)) {
			Intent next = null;
			for (int i = 0; i < 200 && next == null; i++) {
				// the splash waits its delay in looper time
				ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
				next = shadowOf(activity).getNextStartedActivity();
				Thread.sleep(50);
			}
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		print(activity.getWindow().getDecorView());
		server.stop();
	}

	static void print(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
