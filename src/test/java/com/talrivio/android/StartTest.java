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
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void checkForUpdatesRowChecksThenSaysNewest() {
		MainActivity main = AppStart.main();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		rows.performItemClick(rows.getChildAt(4), 4, 4);
		assertEquals(android.view.View.VISIBLE, rows.getChildAt(4).findViewById(R.id.check_update_progress).getVisibility());
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(main.getString(R.string.Is_Newest_Version), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.id_guide_button).performClick();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNotNull(startMain(main).getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
	}
}
