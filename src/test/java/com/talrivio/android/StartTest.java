package com.talrivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.talrivio.android.activity.SettingsActivity;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.fragment.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void startServer() {
		AppStart.serve();
	}

	static MainActivity startMain(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void laterStartShowsSplashThenMain() {
		assertNotNull(AppStart.main().findViewById(R.id.sn_list));
	}

	@Test
	public void drawerRowOpensItsScreen() {
		MainActivity main = AppStart.main();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailsLinkSentToMainShowsTheAppsDetails() {
		MainActivity main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("beldavia://details?id=org.example.photography.snap")));
		assertTrue(AppStart.await(() -> "Snap".equals(((TextView) main.findViewById(R.id.app_names)).getText().toString())));
		assertNull(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
	}

	@Test
	public void permanentNotificationTapShowsTheTopListsSecondTab() {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("NOTIFICATION_PERMANENT_ABLE", true).commit();
		MainActivity main = AppStart.main();
		// the user leaves the home screen and the system ends it: the notification is posted
		((ActivityController<?>) ReflectionHelpers.getField(shadowOf(main), "controller")).pause().stop().destroy();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-88888);
		MainActivity tapped = startMain(shadowOf(notification.contentIntent).getSavedIntent());
		BasePagerFragment pager = (BasePagerFragment) tapped.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals(1, pager.viewPager.getCurrentItem());
		assertEquals(app.getString(R.string.localnew), pager.tabAdapter.getPageTitle(1));
		ListFragment tab = (ListFragment) pager.tabAdapter.getItem(1);
		assertTrue(AppStart.await(() -> tab.getListAdapter() != null && tab.getListAdapter().getCount() > 0));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void firstRunShowsGuideWhoseButtonOpensMain() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Intent guide = shadowOf(launch).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.id_guide_button).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNotNull(startMain(main).getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
	}
}
