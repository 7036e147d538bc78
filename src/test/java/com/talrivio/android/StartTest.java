package com.talrivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivio.android.activity.SettingsActivity;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.fragment.HomeFragment;

import java.util.concurrent.TimeUnit;

import me.beldavia.api.SplashRequest;
import me.beldavia.protobuf.SplashConfigProto.SplashConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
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
		// the start logs the channel read from the assets' info.properties
		assertTrue(AppStart.await(() -> ShadowLog.getLogsForTag("StoreClient").stream().anyMatch(log -> log.msg.equals(">>>> C:store"))));
	}

	@Test
	public void laterStartShowsTheSplashImageTheStartupTasksFetched() {
		AppStart.main();
		SplashConfig splash = (SplashConfig) SplashRequest.create(RuntimeEnvironment.getApplication()).load();
		assertTrue(AppStart.await(() -> ImageLoader.getInstance().getDiskCache().get(splash.getImage()).exists()));
		// a new process
		ReflectionHelpers.setStaticField(LaunchActivity.class, "lastSplashTime", 0L);
		MainActivity.isRunning = false;
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertTrue(AppStart.await(() -> launch.splashImage.getDrawable() != null));
		assertEquals(320, launch.splashImage.getDrawable().getIntrinsicWidth());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(shadowOf(launch).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void drawerRowOpensItsScreen() {
		MainActivity main = AppStart.main();
		AppStart.touch(main.findViewById(R.id.drawer_indicator));
		// the drawer slides in as frames are drawn; Robolectric draws none by itself
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		ShadowLooper.idleMainLooper();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		AppStart.touch(rows.getChildAt(2));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void feedbackRowShowsAFormWhoseFieldsSayWhatTheyTake() {
		MainActivity main = AppStart.main();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		rows.performItemClick(rows.getChildAt(5), 5, 5);
		ShadowLooper.idleMainLooper();
		android.app.Dialog form = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.comment_email) != null).findFirst().get();
		for (int id : new int[] { R.id.comment_edittext, R.id.comment_email }) {
			TextView field = (TextView) form.findViewById(id);
			assertTrue(field.getHint().length() > 0 && field.getWidth() > form.getWindow().getDecorView().getWidth() / 2);
		}
	}

	@Test
	public void drawersUpdateRowShowsTheDownloadedClientAndOpensItsPage() {
		AppStart.clientUpdate();
		MainActivity main = AppStart.main();
		main.findViewById(R.id.drawer_indicator).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		TextView badge = (TextView) rows.getChildAt(4).findViewById(R.id.corner);
		assertTrue(AppStart.await(() -> badge.getVisibility() == View.VISIBLE && main.getString(R.string.slidingmenu_update_new).equals(badge.getText().toString())));
		assertTrue(((TextView) rows.getChildAt(4).findViewById(R.id.item_name_descp)).getText().toString().startsWith("Current version "));
		rows.performItemClick(rows.getChildAt(4), 4, 4);
		Activity page = AppStart.follow(main);
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(AppStart.server.baseUrl() + "/client/whatsnew", shadowOf(web).getLastLoadedUrl());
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
		assertEquals("Find the apps, games and wallpapers you like", ((android.widget.TextView) ((android.view.ViewGroup) pager.getChildAt(0)).getChildAt(0)).getText().toString());
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.id_guide_button).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNotNull(startMain(main).getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void toolbarShowsMenuSearchAndManageThenTheCategoryIconsOnceTheHomeScrolls() {
		MainActivity main = AppStart.main();
		android.widget.TextView search = (android.widget.TextView) main.findViewById(R.id.search_text);
		assertEquals(main.getString(R.string.search_apps), search.getHint().toString());
		org.junit.Assert.assertTrue(search.isShown() && search.getWidth() > 0);
		assertEquals("Menu", ((android.widget.TextView) main.findViewById(R.id.drawer_indicator)).getText().toString());
		assertEquals(main.getString(R.string.manage), ((android.widget.TextView) main.findViewById(R.id.manager)).getText().toString());
		org.junit.Assert.assertTrue(main.findViewById(R.id.drawer_indicator).getWidth() > 0 && main.findViewById(R.id.manager).getWidth() > 0);
		// with real text widths at the default 320dp screen each icon keeps a share of the row, and a finger on it opens its own screen
		int[] ids = { R.id.apps, R.id.games, R.id.wallpaper, R.id.hub, R.id.search };
		Class<?>[] opens = { com.talrivio.android.activity.AppsPagerActivity.class, com.talrivio.android.activity.GamesPagerActivity.class,
				com.talrivio.android.activity.WallPaperPagerActivity.class, com.talrivio.android.activity.ImageShareActivity.class, com.talrivio.android.activity.SearchActivity.class };
		for (int i = 0; i < ids.length; i++) {
			org.junit.Assert.assertTrue(AppStart.scrolled(main).findViewById(ids[i]).getWidth() > 0);
			// a word picture draws at two thirds of its size or more, near the size of the words beside it
			if (i < 4) org.junit.Assert.assertTrue(main.findViewById(ids[i]).getWidth() * 3 >= ((android.widget.ImageView) main.findViewById(ids[i])).getDrawable().getIntrinsicWidth() * 2);
			AppStart.touch(main.findViewById(ids[i]));
			assertEquals(opens[i].getName(), AppStart.next(main).getComponent().getClassName());
		}
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void aboutRowShowsTheWebsiteAndContacts() {
		MainActivity main = AppStart.main();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		rows.performItemClick(rows.getChildAt(7), 7, 7);
		android.app.Activity about = AppStart.follow(main);
		assertEquals("Website", ((android.widget.TextView) about.findViewById(R.id.about_1mobile_website)).getText().toString());
		assertEquals(about.getString(R.string.about_email), ((android.widget.TextView) about.findViewById(R.id.about_contact_email)).getText().toString());
	}
}
