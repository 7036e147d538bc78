package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.base.BaseListFragment;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.fragment.AppsPagerFragment;
import com.talrivio.android.fragment.GamesFragment;
import com.talrivio.android.fragment.HomeFragmentTest;
import com.talrivio.android.fragment.TopTabsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pagers the main screen's icons and the search page's top list open, each with its shown tab filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class AppsPagerActivityTest {

	@Before
	public void setUp() {
		AppStart.serve();
		HomeFragmentTest.resetHome();
	}

	private static BasePagerFragment open(final FragmentActivity from, final int view, Class<? extends Fragment> pagerClass) {
		assertTrue(AppStart.await(() -> from.findViewById(view) != null));
		from.findViewById(view).performClick();
		FragmentActivity activity = AppStart.follow(from);
		return (BasePagerFragment) activity.getSupportFragmentManager().findFragmentByTag(pagerClass.getName());
	}

	/** Waits until the pager's shown tab lists rows, the first being first (if not null). */
	private static void assertShownTabLists(BasePagerFragment pager, final Object first) {
		final BaseListFragment tab = (BaseListFragment) pager.tabAdapter.getItem(pager.viewPager.getCurrentItem());
		assertTrue(AppStart.await(() -> tab.getListAdapter() != null && tab.getListAdapter().getCount() > 0
				&& (first == null || first.equals(tab.getListAdapter().getItem(0)))));
	}

	/** A user tells each tab from the others by its title. */
	private static void assertTitlesDiffer(BasePagerFragment pager) {
		java.util.Set<String> titles = new java.util.HashSet<>();
		for (int i = 0; i < pager.tabAdapter.getCount(); i++) titles.add(String.valueOf(pager.tabAdapter.getPageTitle(i)));
		assertEquals(pager.tabAdapter.getCount(), titles.size());
	}

	@Test
	public void appsIconOpensTheAppsPagerWithItsFeaturedTabFilled() {
		BasePagerFragment pager = open(AppStart.main(), R.id.apps, AppsPagerFragment.class);
		assertEquals(6, pager.tabAdapter.getCount());
		assertEquals(pager.getString(R.string.pager_title_app_featured), pager.tabAdapter.getPageTitle(1));
		assertTitlesDiffer(pager);
		assertEquals(1, pager.viewPager.getCurrentItem());
		assertShownTabLists(pager, "Topics");
	}

	@Test
	public void gamesIconOpensTheGamesPagerWithItsFeaturedTabFilled() {
		BasePagerFragment pager = open(AppStart.main(), R.id.games, GamesFragment.class);
		assertEquals(6, pager.tabAdapter.getCount());
		assertEquals(pager.getString(R.string.pager_title_game_featured), pager.tabAdapter.getPageTitle(1));
		assertShownTabLists(pager, "Games");
	}

	@Test
	public void searchPageTopListOpensTheTopTabsWithTheLocalTopFilled() {
		MainActivity main = AppStart.main();
		main.findViewById(R.id.search).performClick();
		BasePagerFragment pager = open(AppStart.follow(main), R.id.top_list, TopTabsFragment.class);
		assertEquals(4, pager.tabAdapter.getCount());
		assertTitlesDiffer(pager);
		assertEquals(pager.getString(R.string.localtop), pager.tabAdapter.getPageTitle(0));
		assertShownTabLists(pager, null);
	}
}
