package com.talrivio.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talrivio.android.AppStart;
import com.talrivio.android.R;
import com.talrivio.android.fragment.HomeFragment;
import com.talrivio.android.fragment.HomeFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StoreServer;

/** The framework's list views through the home list (HomeFragmentTest shows its page 1 and page 2). */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

	@After
	public void tearDown() {
		AppStart.serve();
	}

	@Test
	public void listShowsItsEmptyViewWhenTheServerGivesNothing() {
		StoreServer gone = StoreServer.start(0);
		System.setProperty("talrivio.server", gone.baseUrl());
		gone.stop();
		HomeFragmentTest.resetHome();
		final HomeFragment home = (HomeFragment) AppStart.main().getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
		assertTrue(AppStart.await(() -> home.emptyView.getVisibility() == View.VISIBLE));
		assertEquals(home.getString(R.string.list_empty), home.emptyText.getText().toString());
		assertEquals(View.GONE, home.loadingMoreView.getVisibility());
	}
}
