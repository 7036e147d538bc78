package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;
import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeFragmentTest {
	private StoreServer server;
	private MainActivity activity;
	private HomeFragment fragment;

	@Before
	public void setUp() throws Exception {
		server = StoreServer.start(0);
		System.setProperty("talrivio.server", server.baseUrl());
		HomeAdapter.reset();
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		fragment = new HomeFragment();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
		waitForCards(10);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("talrivio.server");
	}

	private void waitForCards(int count) throws InterruptedException {
		for (int i = 0; i < 250 && fragment.getAdapter().getCount() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(fragment.getAdapter().getCount() >= count);
	}

	private String title(int position) {
		return ((HomePageListItem) fragment.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void showsServerCardsAndTheNextPageOnScroll() throws Exception {
		assertEquals("Welcome", title(0));
		activity.homeList.setSelection(activity.homeList.getCount() - 1);
		waitForCards(12);
		assertEquals(12, fragment.getAdapter().getCount());
		assertEquals("Nature wallpapers", title(11));
	}

	@Test
	public void appTileOfClusterCardOpensAppDetails() {
		FrameLayout parent = new FrameLayout(activity);
		fragment.getAdapter().getView(1, null, parent).findViewById(R.id.group_item_fg).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.talrivio.android.activity.AppDetailsActivity", intent.getComponent().getClassName());
		assertEquals("1001", intent.getStringExtra("APPPKG"));
	}
}
