package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.AllFeaturedActivity;
import com.talrivio.android.activity.MyAppsDownloadActivity;
import com.talrivio.android.activity.MyAppsUpdateActivity;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.base.BasePagerFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.beldavia.protobuf.HomePageListProto.HomePageList.HomePageListItem;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/** The home's loaded pages are kept statically across views; a new start begins without them. */
	public static void resetHome() {
		AppStart.close();
		HomeAdapter.reset();
		HomeFragment.pageCount = 0;
	}

	@Before
	public void setUp() {
		AppStart.serve();
		resetHome();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
	}

	/** The home list of the started MainActivity once its first page of cards is shown (10, less the update card when there are no updates). */
	public static HomeFragment home(MainActivity main) {
		final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
		assertTrue(AppStart.await(() -> home.getAdapter() != null && home.getAdapter().getCount() >= 9));
		return home;
	}

	/** The room on the list's left of first equals the room on its right of last. */
	static void centred(ListView list, View first, View last) {
		int[] at = new int[2], in = new int[2];
		list.getLocationInWindow(in);
		first.getLocationInWindow(at);
		int left = at[0] - in[0];
		last.getLocationInWindow(at);
		assertEquals(left, in[0] + list.getWidth() - at[0] - last.getWidth());
	}

	/** Row view of the home list's adapter position (the list has no header). */
	static View row(ListView list, int position) {
		list.setSelection(position);
		AppStart.await(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void homeShowsTheServerCardsAndTheNextPageAtItsEnd() {
		final MainActivity main = AppStart.main();
		final HomeFragment home = home(main);
		assertEquals("Welcome", ((HomePageListItem) home.getAdapter().getItem(0)).getTitle());
		assertEquals("Top apps", ((TextView) row(main.homeList, 1).findViewById(R.id.group_title)).getText().toString());
		// the row's cards sit in the middle: as much room on their left as on their right
		View cards = row(main.homeList, 1).findViewById(R.id.group_content);
		assertEquals(cards.getLeft(), main.homeList.getWidth() - cards.getRight());
		// so do the hub's picture (row 0) and the event's (row 3)
		for (int i : new int[] { 0, 3 })
			centred(main.homeList, row(main.homeList, i).findViewById(R.id.image), row(main.homeList, i).findViewById(R.id.image));
		// and an image cluster (row 2): its picture has the room on its left that its last card has on its right
		ViewGroup cluster = (ViewGroup) row(main.homeList, 2).findViewById(R.id.group_content);
		centred(main.homeList, row(main.homeList, 2).findViewById(R.id.image), cluster.getChildAt(cluster.getChildCount() - 1));
		assertEquals(View.VISIBLE, home.loadingMoreView.getVisibility());
		assertEquals("Best photos win coins", ((TextView) row(main.homeList, 3).findViewById(R.id.group_activity_summary)).getText().toString());
		for (int i = 4; i < main.homeList.getCount(); i++)
			row(main.homeList, i);
		// Page 1 may come from the cache first and then fresh from the server, which starts the list anew;
		// a page 2 added again may end in the downloads card.
		assertTrue(AppStart.await(() -> {
			main.homeList.setSelection(main.homeList.getCount() - 1);
			return home.getAdapter().getCount() >= 12;
		}));
		assertEquals("Nature wallpapers", ((HomePageListItem) home.getAdapter().getItem(11)).getTitle());
		assertEquals(View.GONE, home.loadingMoreView.getVisibility());
		// scrolled back row by row, a hub card with no counts (Welcome) shows none, whatever card its reused row showed
		for (int i = main.homeList.getCount() - 1; i > 0; i--)
			row(main.homeList, i);
		View welcome = row(main.homeList, 0);
		assertEquals("", text(welcome, R.id.home_hub_praise_count) + text(welcome, R.id.home_hub_share_count));
	}

	@Test
	public void homeWithTheServerUnreachableShowsTheErrorAndReloadLoadsIt() {
		System.setProperty("talrivio.server", "http://127.0.0.1:1");
		MainActivity main = AppStart.main();
		View failed = main.findViewById(R.id.load_failed_text);
		assertTrue(AppStart.await(() -> failed.isShown()));
		AppStart.serve();
		AppStart.touch(main.findViewById(R.id.btn_reload));
		home(main);
		assertEquals(View.GONE, failed.getVisibility());
	}

	/** upper is shown with a size and wholly above lower on the screen. */
	public static void above(View upper, View lower) {
		int[] u = new int[2], l = new int[2];
		upper.getLocationInWindow(u);
		lower.getLocationInWindow(l);
		assertTrue(upper.getHeight() > 0 && lower.getHeight() > 0 && upper.isShown() && lower.isShown());
		assertTrue(u[1] + upper.getHeight() <= l[1]);
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void hubAndClusterCardsShowTheirControlsAndEachAppsPictureNameStarsAndButtonInTurn() {
		MainActivity main = AppStart.main();
		home(main);
		// the hub card's like and share can be seen and tapped before anyone used them
		View hub = row(main.homeList, 0);
		above(hub.findViewById(R.id.home_hub_praise), hub.findViewById(R.id.home_hub_share));
		assertTrue(hub.findViewById(R.id.home_hub_praise).getWidth() > 0 && hub.findViewById(R.id.home_hub_share).getWidth() > 0);
		View cluster = row(main.homeList, 1);
		above(cluster.findViewById(R.id.group_title), cluster.findViewById(R.id.group_summary));
		View card = (View) cluster.findViewById(R.id.group_item_name).getParent();
		assertEquals("Torch", ((TextView) card.findViewById(R.id.group_item_name)).getText().toString());
		above(card.findViewById(R.id.group_item_icon), card.findViewById(R.id.group_item_name));
		above(card.findViewById(R.id.group_item_name), card.findViewById(R.id.group_item_rating));
		above(card.findViewById(R.id.group_item_rating), card.findViewById(R.id.group_item_download));
		assertTrue(card.findViewById(R.id.group_item_download).getBottom() <= card.getHeight());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void cardsShowTheCountsOfWhatTheyLinkToAndTheImageCardItsImage() {
		MainActivity main = AppStart.main();
		home(main);
		// the image card's first slot is its picture; the contest card's views and the wallpaper card's downloads are theirs
		assertTrue(AppStart.await(() -> ((android.widget.ImageView) row(main.homeList, 2).findViewById(R.id.image)).getDrawable() != null));
		// the image cluster's picture fills its tall slot; the app-linked card shows its app's likes
		ImageView picture = (ImageView) row(main.homeList, 2).findViewById(R.id.image);
		android.graphics.RectF shown = new android.graphics.RectF(picture.getDrawable().getBounds());
		picture.getImageMatrix().mapRect(shown);
		assertTrue(shown.height() >= picture.getHeight());
		assertEquals("318", text(row(main.homeList, 8), R.id.home_hub_praise_count));
		assertTrue(Integer.parseInt(text(row(main.homeList, 3), R.id.home_activity_view).replace(",", "")) >= 1520);
		assertEquals(main.getString(R.string.home_wallpaper_downloads, "3,953"), text(row(main.homeList, 4), R.id.home_wallpaper_downloads));
	}

	@Test
	public void bannerOpensAllFeaturedWhoseEntryOpensItsTarget() {
		MainActivity main = AppStart.main();
		home(main);
		row(main.homeList, 0).findViewById(R.id.image_fg).performClick();
		AllFeaturedActivity all = AppStart.follow(main);
		BasePagerFragment pager = (BasePagerFragment) all.getSupportFragmentManager().findFragmentByTag(FeaturedFragment.class.getName());
		final FeaturedListFragment featured = (FeaturedListFragment) pager.tabAdapter.getItem(0);
		assertTrue(AppStart.await(() -> featured.adapter != null && featured.adapter.getCount() > 1 && "Topics".equals(featured.adapter.getItem(0))));

		// a finger's touch at the banner's picture opens it
		final ImageView picture = (ImageView) row(featured.getListView(), 1).findViewById(R.id.image_1);
		assertTrue(AppStart.await(() -> picture.getDrawable() != null && picture.getHeight() > 0));
		AppStart.touch(picture);
		assertEquals("com.talrivio.android.activity.TopicDetailsIconActivity", AppStart.next(all).getComponent().getClassName());
	}


	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void appraisalCardAsksAboutItsAppAndADislikeBringsTheBestRatedOfOtherCategories() {
		MainActivity main = AppStart.main();
		home(main);
		assertTrue(AppStart.await(() -> "Notes".equals(text(row(main.homeList, 7), R.id.home_appraisal_item_name))));
		row(main.homeList, 7).findViewById(R.id.home_appraisal_item_dislike).performClick();
		// Notes is a productivity app: the server's best rated apps of the other categories (a like would bring productivity ones)
		assertTrue(AppStart.await(() -> AppListsTest.withText(row(main.homeList, 7), "Battery") != null));
		assertTrue(AppListsTest.withText(row(main.homeList, 7), "Clean") != null);
		assertEquals(main.getString(R.string.home_dislike_title), text(row(main.homeList, 7), R.id.group_title));
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void appraisalCardsLikeBringsItsCategorysBestRatedButNotTheAppraisedApp() {
		MainActivity main = AppStart.main();
		home(main);
		assertTrue(AppStart.await(() -> "Notes".equals(text(row(main.homeList, 7), R.id.home_appraisal_item_name))));
		// the question shows the app's icon at the size the card loads it, and no empty cluster before an answer
		assertEquals(main.getResources().getDimensionPixelSize(R.dimen.home_appraisal_item_icon_size), row(main.homeList, 7).findViewById(R.id.home_appraisal_item_icon).getWidth());
		assertEquals(View.GONE, row(main.homeList, 7).findViewById(R.id.group_content).getVisibility());
		AppStart.touch(row(main.homeList, 7).findViewById(R.id.home_appraisal_item_like));
		assertTrue(AppStart.await(() -> AppListsTest.withText(row(main.homeList, 7).findViewById(R.id.group_content), "Calendar") != null));
		assertTrue(AppListsTest.withText(row(main.homeList, 7).findViewById(R.id.group_content), "Notes") == null);
		// the recommendations sit in the middle of the row
		centred(main.homeList, row(main.homeList, 7).findViewById(R.id.group_content), row(main.homeList, 7).findViewById(R.id.group_content));
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void updateAndDownloadCardsShowWhenThereAreSomeAndOpenTheirScreens() {
		// what an earlier run stored: a newer version of Notes, a download of Snap; and its home's second page was seen
		Context context = RuntimeEnvironment.getApplication();
		ContentValues update = new ContentValues();
		update.put("package", "org.example.productivity.notes");
		update.put("appname", "Notes");
		update.put("status", 500);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), update);
		ContentValues download = new ContentValues();
		download.put("package", "org.example.photography.snap");
		download.put("appname", "Snap");
		download.put("status", 100);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), download);
		context.getSharedPreferences("BELDAVIA", 0).edit().putBoolean("home_show_downloading_info", true).commit();

		MainActivity main = AppStart.main();
		HomeFragment home = home(main);
		// page 1 may come from the cache first and then fresh from the server
		assertTrue(AppStart.await(() -> row(main.homeList, 1).findViewById(R.id.app_name) != null && "Notes".equals(text(row(main.homeList, 1), R.id.app_name))));
		// a card bound again (the list redrawn) still shows its update once
		home.getAdapter().notifyDataSetChanged();
		assertEquals(1, ((android.view.ViewGroup) row(main.homeList, 1).findViewById(R.id.home_manage_item_appIcons)).getChildCount());
		assertEquals(main.getString(R.string.Update) + "(1)", text(row(main.homeList, 1), R.id.home_manage_item_bt_clickCheck));
		row(main.homeList, 1).findViewById(R.id.home_manage_item_bt_clickCheck).performClick();
		assertEquals(MyAppsUpdateActivity.class.getName(), AppStart.next(main).getComponent().getClassName());
		// the card, acted on, goes; the next page ends with the downloads card
		assertTrue(AppStart.await(() -> {
			main.homeList.setSelection(main.homeList.getCount() - 1);
			return home.getAdapter().getCount() == 13;
		}));
		View downloads = row(main.homeList, 12);
		assertEquals(main.getString(R.string.home_manage_downloadTitle, 1), text(downloads, R.id.group_title));
		downloads.findViewById(R.id.home_manage_item_bt_clickCheck).performClick();
		assertEquals(MyAppsDownloadActivity.class.getName(), AppStart.next(main).getComponent().getClassName());
	}
}
