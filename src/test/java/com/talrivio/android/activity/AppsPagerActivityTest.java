package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.fragment.AppsPagerFragment;
import com.talrivio.android.fragment.GamesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppsPagerActivityTest {

	private static BasePagerFragment pager(Class<? extends ContainerActivity> activity, String tag, int page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("DEFAULT_PAGE", page);
		return (BasePagerFragment) Robolectric.buildActivity(activity, intent).setup().get()
				.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void appsPagerShowsItsTabsAtTheLinkedPage() {
		BasePagerFragment pager = pager(AppsPagerActivity.class, AppsPagerFragment.class.getName(), 2);
		assertEquals(6, pager.tabAdapter.getCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pager_title_category), pager.tabAdapter.getPageTitle(0));
		assertEquals(2, pager.viewPager.getCurrentItem());
	}

	@Test
	public void gamesPagerShowsItsTabs() {
		BasePagerFragment pager = pager(GamesPagerActivity.class, GamesFragment.class.getName(), 1);
		assertEquals(6, pager.tabAdapter.getCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pager_title_game_featured), pager.tabAdapter.getPageTitle(1));
	}
}
