package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.talrivio.android.activity.CategoryDetailPagerActivity;
import com.talrivio.android.activity.DevApplistActivity;
import com.talrivio.android.activity.GlobalHomeActivity;
import com.talrivio.android.activity.RelatedAppListActivity;
import com.talrivio.android.activity.MustHaveActivity;
import com.talrivio.android.activity.OneKeyInstallActivity;
import com.talrivio.android.activity.PageableExtraListActivity;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppListsTest {
	private StoreServer server;

	@Before
	public void setUp() {
		server = StoreServer.start(0);
		System.setProperty("talrivio.server", server.baseUrl());
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
	}

	@After
	public void tearDown() {
		System.clearProperty("talrivio.server");
		server.stop();
	}

	private static void settle() {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static <A extends FragmentActivity> A start(Class<A> c, Bundle extras) {
		Intent intent = new Intent().putExtras(extras == null ? new Bundle() : extras);
		A a = Robolectric.buildActivity(c, intent).setup().get();
		settle();
		return a;
	}

	@Test
	public void rankingShowsPageOneThenPageTwo() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HomeNewListFragment f = new HomeNewListFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		settle();
		int first = f.adapter.getItems().size();
		assertEquals(10, first);
		ListView list = f.getListView();
		f.adapter.onScroll(list, 0, first, first);
		settle();
		assertTrue(f.adapter.getItems().size() > first);
	}

	@Test
	public void developerAppsListServersApps() {
		Bundle b = new Bundle();
		b.putString("APPPKG", "org.example.productivity.timer");
		DevApplistActivity a = start(DevApplistActivity.class, b);
		SameDeveloperAppsFragment f = (SameDeveloperAppsFragment) a.getSupportFragmentManager().getFragments().get(0);
		assertTrue(f.adapter.getItems().size() > 0);
	}

	@Test
	public void relatedAppsListServersApps() {
		Bundle b = new Bundle();
		b.putString("APPPKG", "org.example.productivity.timer");
		RelatedAppListActivity a = start(RelatedAppListActivity.class, b);
		RelatedAppsFragment f = (RelatedAppsFragment) a.getSupportFragmentManager().getFragments().get(0);
		assertTrue(f.adapter.getItems().size() > 0);
	}

	@Test
	public void categoryOpensItsList() {
		Bundle b = new Bundle();
		b.putInt("CATER", 1);
		b.putString("CATER_DETAIL", "Tools");
		CategoryDetailPagerActivity a = start(CategoryDetailPagerActivity.class, b);
		CategoryTabsFragment tabs = (CategoryTabsFragment) a.getSupportFragmentManager().getFragments().get(0);
		LocalTopFragment top = (LocalTopFragment) tabs.getChildFragmentManager().getFragments().get(0);
		assertEquals(1, LocalTopFragment.categoryId);
		assertTrue(top.adapter.getItems().size() > 0);
	}

	@Test
	public void globalMarketShowsCountriesAndTheirApps() {
		GlobalHomeActivity a = start(GlobalHomeActivity.class, null);
		CountryListFragment countries = (CountryListFragment) a.getSupportFragmentManager().getFragments().get(0);
		assertEquals(5, countries.tabAdapter.getCount());
		CountryAppsFragment first = (CountryAppsFragment) a.getSupportFragmentManager().getFragments().get(1);
		assertTrue(first.adapter.getItems().size() > 0);
	}

	@Test
	public void featuredExtraListShowsTheCollection() {
		Bundle b = new Bundle();
		b.putString("EXTRA_DATA", "editors");
		PageableExtraListActivity a = start(PageableExtraListActivity.class, b);
		AppListFragment3 f = (AppListFragment3) a.getSupportFragmentManager().getFragments().get(0);
		assertEquals(8, f.adapter.getItems().size());
	}

	@Test
	public void mustHaveListsGroups() {
		MustHaveActivity a = start(MustHaveActivity.class, null);
		MustHaveFragment f = (MustHaveFragment) a.getSupportFragmentManager().getFragments().get(0);
		assertTrue(f.gridAdapter.getItems().size() > 0);
	}

}
