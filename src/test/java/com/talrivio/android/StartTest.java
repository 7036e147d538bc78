package com.talrivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.talrivio.android.activity.SettingsActivity;
import com.talrivio.android.fragment.AppDetailsFragment2;
import com.talrivio.android.fragment.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void startServer() {
		AppStart.serve();
	}

	public static class Host extends com.talrivio.android.activity.ContainerActivity {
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
	public void detailsLinkShowsDetails() {
		Host host = Robolectric.buildActivity(Host.class, new Intent(Intent.ACTION_VIEW, Uri.parse("beldavia://details?id=com.example.chess"))).setup().get();
		Fragment details = host.getSupportFragmentManager().findFragmentByTag(AppDetailsFragment2.class.getName() + "com.example.chess");
		assertEquals("com.example.chess", details.getArguments().getString("APPPKG"));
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
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void toolbarShowsMenuSearchAndManageThenTheCategoryIconsOnceTheHomeScrolls() {
		MainActivity main = AppStart.main();
		android.widget.TextView search = (android.widget.TextView) main.findViewById(R.id.search_text);
		assertEquals(main.getString(R.string.search_apps), search.getHint().toString());
		org.junit.Assert.assertTrue(search.isShown() && search.getWidth() > 0);
		assertEquals("Menu", ((android.widget.TextView) main.findViewById(R.id.drawer_indicator)).getText().toString());
		assertEquals(main.getString(R.string.manage), ((android.widget.TextView) main.findViewById(R.id.manager)).getText().toString());
		org.junit.Assert.assertTrue(main.findViewById(R.id.drawer_indicator).getWidth() > 0 && main.findViewById(R.id.manager).getWidth() > 0);
		org.junit.Assert.assertTrue(AppStart.await(() -> main.homeList.getCount() > 6));
		main.homeList.setSelection(6);
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		for (int id : new int[] { R.id.apps, R.id.games, R.id.wallpaper, R.id.hub, R.id.search })
			org.junit.Assert.assertTrue(main.findViewById(id).isShown() && main.findViewById(id).getWidth() > 0);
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
