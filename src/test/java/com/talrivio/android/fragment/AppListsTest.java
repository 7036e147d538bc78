package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.ItemListAdapter;
import com.talrivio.android.myapps.AppsStatusProvider;
import me.beldavia.android.download.DownloadProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import me.beldavia.protobuf.AppListItemProto.AppListItem;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

	@Before
	public void setUp() {
		AppStart.serve();
		// what the server's config/do_evil answer stores after a first download
		RuntimeEnvironment.getApplication().getSharedPreferences("BELDAVIA", 0).edit().putBoolean("DO_EVIL", true).commit();
		// the device has free space (StatFs reports none unless told)
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
	}

	/** AppStart.await with up to three times its time: slow hosts (Arm emulation, a loaded machine) need it. */
	static boolean until(Callable<Boolean> cond) {
		return AppStart.await(cond) || AppStart.await(cond) || AppStart.await(cond);
	}

	@After
	public void tearDown() {
		// statics the downloads and the one-key screen set
		AppsStatusProvider.statusMap.clear();
		OneKeyInstallFragment.selectedApps.clear();
	}

	/** The fragment of class c shown in a (in the activity or a pager's current page), or null. */
	static <T extends Fragment> T find(FragmentManager fm, Class<T> c) {
		if (fm.getFragments() != null) for (Fragment f : fm.getFragments()) {
			if (f == null) continue;
			if (c.isInstance(f) && f.isAdded() && f.getUserVisibleHint()) return c.cast(f);
			T child = find(f.getChildFragmentManager(), c);
			if (child != null) return child;
		}
		return null;
	}

	static <T extends Fragment> T shown(FragmentActivity a, Class<T> c) {
		final T[] f = (T[]) new Fragment[1];
		until(() -> (f[0] = find(a.getSupportFragmentManager(), c)) != null);
		return f[0];
	}

	static BasePagerFragment tab(FragmentActivity a, int page) {
		BasePagerFragment pager = shown(a, BasePagerFragment.class);
		pager.viewPager.setCurrentItem(page);
		return pager;
	}

	/** Rows of the download engine: the downloads started so far. */
	static int downloads() {
		Context c = RuntimeEnvironment.getApplication();
		Cursor cur = c.getContentResolver().query(DownloadProvider.getContentUri(c), null, null, null, null);
		try {
			return cur == null ? 0 : cur.getCount();
		} finally {
			if (cur != null) cur.close();
		}
	}

	/** Taps the item (the nearest clickable parent) that shows text, as a user would. */
	static void tap(View root, String text) {
		final View[] v = new View[1];
		until(() -> (v[0] = withText(root, text)) != null);
		View c = v[0];
		while (!c.hasOnClickListeners()) c = (View) c.getParent();
		c.performClick();
	}

	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Taps the first row's button, answers the mobile-network size prompt with "Download": a download starts. */
	static void download(ListView list) {
		download(list, R.id.operation);
	}

	static void download(View list, int button) {
		int before = downloads();
		until(() -> list.findViewById(button) != null);
		list.findViewById(button).performClick();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(until(() -> downloads() > before));
	}

	/** Main screen, then the apps icon. */
	static FragmentActivity apps() {
		MainActivity main = AppStart.main();
		AppStart.touch(AppStart.scrolled(main).findViewById(R.id.apps));
		return AppStart.follow(main);
	}

	/** The apps pager's Top downloads tab, its first page shown. */
	static GlobalTopAppsFragment topDownloads(FragmentActivity apps) {
		tab(apps, 5);
		GlobalTopAppsFragment top = shown(apps, GlobalTopAppsFragment.class);
		until(() -> top.adapter.getItems().size() == 10);
		return top;
	}

	/** The list's first page, then the next one once it is scrolled to its end. */
	static void pages(AppListFragment f, int first, int all) {
		pages(f.getListView(), f.adapter, first, all);
	}

	static void pages(ListView list, ItemListAdapter<?> adapter, int first, int all) {
		// a first page that doesn't fill the screen brings the next one at once
		assertTrue(until(() -> adapter.getItems().size() >= first));
		list.setSelection(list.getCount() - 1);
		// the list stays at its end, so on a slow host later pages may follow before the check
		assertTrue(until(() -> adapter.getItems().size() >= all));
		list.setSelection(0);
	}

	@Test
	public void rankingFromTheSearchScreensTopList() {
		MainActivity main = AppStart.main();
		AppStart.touch(AppStart.scrolled(main).findViewById(R.id.search));
		FragmentActivity search = AppStart.follow(main);
		until(() -> search.findViewById(R.id.top_list) != null);
		search.findViewById(R.id.top_list).performClick();
		TopTabsLocalTopFragment top = shown(AppStart.follow(search), TopTabsLocalTopFragment.class);
		pages(top, 10, 20);
		assertEquals("Tasks", ((AppListItem) top.adapter.getItems().get(0)).getName());
		download(top.getListView());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void appsPagerNewTabPagesTheNewestAppsOfAllCategories() {
		FragmentActivity apps = apps();
		tab(apps, 3);
		LocalNewAppsFragment newest = shown(apps, LocalNewAppsFragment.class);
		pages(newest.getListView(), newest.adapter, 10, 20);
		// Mahjong (puzzle) and Timer (productivity) were updated last
		assertTrue(until(() -> withText(newest.getListView(), "Mahjong") != null && withText(newest.getListView(), "Timer") != null));
		// each row's stars fit its half of the row (large stars would be cut)
		View stars = newest.getListView().findViewById(R.id.ratingbar);
		assertTrue(stars.isShown() && (stars.getMeasuredWidthAndState() & View.MEASURED_STATE_TOO_SMALL) == 0);
	}

	@Test
	public void categoryPagesItsAppsOrShowsTheEmptyView() {
		FragmentActivity apps = apps();
		tab(apps, 0);
		ListView categories = shown(apps, AppCategoryFragment.class).getListView();
		tap(categories, "Tools");
		// a category's row holds its icon at the size a finger can hit
		assertEquals(apps.getResources().getDimensionPixelSize(R.dimen.category_item_app_icon_size), ((View) withText(categories, "Tools").getParent()).findViewById(R.id.app_icon).getHeight());
		FragmentActivity tools = AppStart.follow(apps);
		LocalTopFragment top = shown(tools, LocalTopFragment.class);
		assertTrue(until(() -> top.adapter.getItems().size() == 6));
		assertEquals("Scanner", ((AppListItem) top.adapter.getItems().get(0)).getName());
		download(top.getListView());
		tap(categories, "Weather");
		LocalTopFragment none = shown(AppStart.follow(apps), LocalTopFragment.class);
		assertTrue(until(() -> none.emptyView.isShown()));
		// an empty list, not a failed one: its empty text and no Reload
		assertEquals(none.getString(R.string.list_empty), none.emptyText.getText().toString());
		assertFalse(none.errorView.isShown());
		// a category of 11 apps: its second page loads at the end, with another category opened since
		tap(categories, "Hobbies");
		LocalTopFragment hobbies = shown(AppStart.follow(apps), LocalTopFragment.class);
		assertTrue(until(() -> hobbies.adapter.getItems().size() >= 10));
		tap(categories, "Tools");
		LocalTopFragment toolsAgain = shown(AppStart.follow(apps), LocalTopFragment.class);
		assertTrue(until(() -> toolsAgain.adapter.getItems().size() == 6));
		pages(hobbies, 10, 11);
	}

	@Test
	public void categoryWithTheServerUnreachableShowsTheErrorAndReloadLoadsIt() {
		FragmentActivity apps = apps();
		tab(apps, 0);
		ListView categories = shown(apps, AppCategoryFragment.class).getListView();
		assertTrue(until(() -> withText(categories, "Hobbies") != null));
		System.setProperty("talrivio.server", "http://127.0.0.1:1");
		tap(categories, "Hobbies");
		LocalTopFragment hobbies = shown(AppStart.follow(apps), LocalTopFragment.class);
		// the failure's text and Reload, not the empty text
		assertTrue(until(() -> hobbies.getView().findViewById(R.id.load_failed_text).isShown()));
		assertFalse(hobbies.emptyView.isShown());
		AppStart.serve();
		AppStart.touch(hobbies.getView().findViewById(R.id.btn_reload));
		assertTrue(until(() -> hobbies.adapter.getItems().size() >= 10));
		assertFalse(hobbies.errorView.isShown());
	}

	@Test
	public void gamesCategoriesWithTheServerUnreachableSettleAndReloadLoadsThem() {
		MainActivity main = AppStart.main();
		// the games icon shows once the home list is scrolled down
		until(() -> main.homeList.getCount() > 6);
		main.homeList.setSelection(6);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		System.setProperty("talrivio.server", "http://127.0.0.1:1");
		AppStart.touch(main.findViewById(R.id.games));
		FragmentActivity games = AppStart.follow(main);
		// its first tab, at once (a smooth scroll moves only as frames are drawn)
		shown(games, BasePagerFragment.class).viewPager.setCurrentItem(0, false);
		GameCategoryFragment categories = shown(games, GameCategoryFragment.class);
		assertTrue(until(() -> categories.errorView.isShown()));
		// nothing more is asked for: the main looper runs dry
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		AppStart.serve();
		AppStart.touch(categories.getView().findViewById(R.id.btn_reload));
		assertTrue(until(() -> withText(categories.getListView(), "Puzzle") != null));
		assertFalse(categories.errorView.isShown());
	}

	/** Main screen, apps icon, the featured tab, then a banner (view id) of the row'th row under the group's title. */
	static FragmentActivity featured(String group, int row, int banner) {
		return banner(apps(), group, row, banner);
	}

	static FragmentActivity banner(FragmentActivity apps, String group, int row, int banner) {
		tab(apps, 1);
		ListView list = shown(apps, FeaturedAppsFragment.class).getListView();
		final int[] title = { -1 };
		until(() -> {
			for (int i = 0; i < list.getCount(); i++) if (group.equals(list.getItemAtPosition(i))) title[0] = i;
			return title[0] >= 0;
		});
		// a fresh page 1 after the cached one starts the list anew: select again until the row shows
		until(() -> {
			list.setSelection(title[0]);
			return list.getFirstVisiblePosition() <= title[0] && list.getLastVisiblePosition() >= title[0] + row;
		});
		list.getChildAt(title[0] + row - list.getFirstVisiblePosition()).findViewById(banner).performClick();
		return AppStart.follow(apps);
	}

	/** left is shown with a size and wholly left of right on the screen. */
	static void leftOf(View left, View right) {
		int[] l = new int[2], r = new int[2];
		left.getLocationInWindow(l);
		right.getLocationInWindow(r);
		assertTrue(left.getWidth() > 0 && right.getWidth() > 0 && left.isShown() && right.isShown());
		assertTrue(l[0] + left.getWidth() <= r[0]);
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void mustHaveThenOneKeyInstall() {
		FragmentActivity must = featured("Collections", 1, R.id.image_fg_1);
		MustHaveFragment f = shown(must, MustHaveFragment.class);
		// the free Snap: its cell's picture, name and button side by side
		final View[] snap = new View[1];
		until(() -> (snap[0] = withText(f.getListView(), "Snap")) != null);
		View name = snap[0];
		while (snap[0].findViewById(R.id.topic_details_download) == null) snap[0] = (View) snap[0].getParent();
		leftOf(snap[0].findViewById(R.id.topic_details_icon), name);
		leftOf(name, snap[0].findViewById(R.id.topic_details_download));
		download(snap[0], R.id.topic_details_download);
		MenuBuilder menu = new MenuBuilder(must);
		must.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		View oneKey = MenuItemCompat.getActionView(menu.findItem(R.id.menu_share));
		// shown on the action bar, with its word
		assertTrue(((android.support.v7.view.menu.MenuItemImpl) menu.findItem(R.id.menu_share)).requestsActionButton());
		assertEquals(must.getString(R.string.one_key_install), ((TextView) ((ViewGroup) oneKey).getChildAt(0)).getText().toString());
		oneKey.performClick();
		FragmentActivity one = AppStart.follow(must);
		OneKeyInstallFragment k = shown(one, OneKeyInstallFragment.class);
		// every must-have app but the one already downloading is preselected
		assertTrue(until(() -> k.batchButton.isEnabled()));
		assertEquals("8", k.selectedCountView.getText().toString());
		assertEquals("119.6MB", k.selectedSizeView.getText().toString());
		// each selectable app's cell shows its tick, apart from its texts
		final View[] shownNotes = new View[1];
		until(() -> (shownNotes[0] = withText(k.getListView(), "Notes")) != null);
		View notes = shownNotes[0];
		View cell = (View) notes.getParent();
		me.beldavia.customview.CheckableImageView tick = (me.beldavia.customview.CheckableImageView) cell.findViewById(R.id.topic_details_selected);
		assertTrue(tick.getDrawable() != null && tick.isChecked());
		leftOf(cell.findViewById(R.id.topic_details_summary), tick);
		// the name under the icon, with the cell's width to read whole
		HomeFragmentTest.above(cell.findViewById(R.id.topic_details_icon), notes);
		HomeFragmentTest.above(notes, cell.findViewById(R.id.topic_details_summary));
		k.getListView().setSelection(0);
		tap(k.getListView(), "Notes");
		assertEquals("7", k.selectedCountView.getText().toString());
		tap(k.getListView(), "Notes");
		assertEquals("8", k.selectedCountView.getText().toString());
		int before = downloads();
		k.batchButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(until(() -> downloads() == before + 8));
		assertTrue(one.isFinishing());
	}

	@Test
	public void relatedAndDeveloperAppsFromDetails() {
		FragmentActivity apps = apps();
		tap(topDownloads(apps).getListView(), "Tasks");
		FragmentActivity details = AppStart.follow(apps);
		View related = details.findViewById(R.id.related_group_title_bar);
		until(() -> related.hasOnClickListeners());
		related.performClick();
		RelatedAppsFragment similar = shown(AppStart.follow(details), RelatedAppsFragment.class);
		pages(similar, 9, 15);
		download(similar.getListView());
		View developer = details.findViewById(R.id.group_title_bar);
		until(() -> developer.hasOnClickListeners());
		developer.performClick();
		SameDeveloperAppsFragment same = shown(AppStart.follow(details), SameDeveloperAppsFragment.class);
		pages(same, 10, 11);
		assertEquals("Brightlab", ((AppListItem) same.adapter.getItems().get(10)).getAuthor());
	}

	@Test
	public void globalMarketPagesACountrysAppsOrShowsTheEmptyView() {
		FragmentActivity global = featured("Collections", 2, R.id.image_fg_1);
		CountryListFragment countries = shown(global, CountryListFragment.class);
		assertTrue(until(() -> countries.tabAdapter != null && countries.tabAdapter.getCount() == 6));
		CountryAppsFragment us = shown(global, CountryAppsFragment.class);
		pages(us.getListView(), us.adapter, 10, 18);
		assertEquals("us", ((AppListItem) us.adapter.getItems().get(17)).getCountryCode());
		download(us.getListView());
		countries.viewPager.setCurrentItem(5);
		assertEquals("France", countries.tabAdapter.getPageTitle(5));
		CountryAppsFragment france = shown(global, CountryAppsFragment.class);
		assertTrue(until(() -> france.emptyView.isShown()));
	}

	@Test
	public void featuredExtraListPagesDownloadsOrShowsTheEmptyView() {
		FragmentActivity apps = apps();
		ExtraAppListFragment games = shown(banner(apps, "Collections", 2, R.id.image_fg_2), ExtraAppListFragment.class);
		assertTrue(until(() -> games.adapter.getItems().size() == 10));
		ListView list = games.getListView();
		list.setSelection(list.getCount() - 1);
		assertTrue(until(() -> games.adapter.getItems().size() == 18));
		list.setSelection(0);
		download(list);
		ExtraAppListFragment soon = shown(banner(apps, "Soon", 1, R.id.image_fg_1), ExtraAppListFragment.class);
		assertTrue(until(() -> soon.emptyView.isShown()));
	}

	@Test
	public void featuredGroupListShowsTheGroupsApps() {
		GroupExtraGridFragment group = shown(banner(apps(), "Groups", 1, R.id.image_fg_1), GroupExtraGridFragment.class);
		assertTrue(until(() -> withText(group.getView(), "Pixel Run") != null));
	}
}
