package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.MyAppsActivityTest;
import com.talrivio.android.activity.MyAppsWallPaperActivity;
import com.talrivio.android.activity.WallPaperDetailsActivity;
import com.talrivio.android.service.SyncService;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** From the program's start: the main toolbar's wallpaper icon, then its Top tab filled from the server. */
	public static TopWallpaperFragment openTopTab() {
		MainActivity main = AppStart.main();
		AppStart.touch(AppStart.scrolled(main).findViewById(R.id.wallpaper));
		FragmentActivity walls = AppStart.follow(main);
		final TopWallpaperFragment top = ManageAppsFragmentTest.find(walls.getSupportFragmentManager(), TopWallpaperFragment.class, f -> true);
		assertTrue(AppStart.await(() -> top.adapter != null && top.adapter.getItems().size() > 0));
		return top;
	}

	/** Taps the list's first wallpaper and builds the screen it opens. */
	public static <T extends Activity> T tapFirst(WallpaperListFragment list) {
		ListView rows = list.getListView();
		((ViewGroup) list.adapter.getView(0, null, rows)).getChildAt(0).performClick();
		return AppStart.follow(list.getActivity());
	}

	/** A control a user can see: laid out with a size inside the window, and an image button has its image. */
	public static boolean seen(View view) {
		return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect())
				&& (!(view instanceof ImageView) || ((ImageView) view).getDrawable() != null);
	}

	@Test
	public void wallpaperIconShowsTopTabWithTheServersWallpapers() {
		TopWallpaperFragment top = openTopTab();
		assertEquals("w10", ((WallpaperItemProto.WallpaperItem) top.adapter.getItem(0)).getId());
		assertEquals(10, top.adapter.getItems().size());
	}

	@Test
	public void categoryTapShowsOnlyItsWallpapers() {
		MainActivity main = AppStart.main();
		AppStart.touch(AppStart.scrolled(main).findViewById(R.id.wallpaper));
		FragmentActivity walls = AppStart.follow(main);
		final WallpaperCategoryListFragment categories = ManageAppsFragmentTest.find(walls.getSupportFragmentManager(), WallpaperCategoryListFragment.class, f -> true);
		assertTrue(AppStart.await(() -> categories.adapter != null && categories.adapter.getCount() > 0));
		ListView rows = categories.getListView();
		ViewGroup row = (ViewGroup) categories.adapter.getView(categories.adapter.getCount() - 1, null, rows);
		for (int i = 0; i < row.getChildCount() && shadowOf(walls).peekNextStartedActivity() == null; i++) {
			row.getChildAt(i).performClick();
		}
		FragmentActivity category = AppStart.follow(walls);
		final CategoryTopWallpaperFragment top = ManageAppsFragmentTest.find(category.getSupportFragmentManager(), CategoryTopWallpaperFragment.class, f -> true);
		assertTrue(AppStart.await(() -> top.adapter != null && top.adapter.getItems().size() > 0));
		String name = category.getIntent().getStringExtra("CATER_DETAIL");
		for (Object item : top.adapter.getItems()) {
			assertEquals(name, ((WallpaperItemProto.WallpaperItem) item).getCategoryName());
		}
	}

	/** The app_name texts the list's laid-out rows show, in order. */
	static java.util.List<String> shownNames(android.view.View view, java.util.List<String> names) {
		if (view.getId() == R.id.app_name && view.getVisibility() == android.view.View.VISIBLE) names.add(((android.widget.TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) shownNames(((ViewGroup) view).getChildAt(i), names);
		return names;
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void everyCategoryShownAcrossTabSwitches() {
		TopWallpaperFragment top = openTopTab();
		FragmentActivity walls = top.getActivity();
		ViewPager pager = (ViewPager) walls.findViewById(R.id.pager);
		java.util.List<String> all = java.util.Arrays.asList("Nature", "Abstract", "City");
		// Top -> New -> Categories, twice: the categories page is built anew each time
		for (int round = 0; round < 2; round++) {
			pager.setCurrentItem(2);
			ShadowLooper.idleMainLooper();
			pager.setCurrentItem(0);
			ShadowLooper.idleMainLooper();
			final WallpaperCategoryListFragment categories = ManageAppsFragmentTest.find(walls.getSupportFragmentManager(), WallpaperCategoryListFragment.class, f -> f.getView() != null);
			assertTrue(AppStart.await(() -> shownNames(categories.getListView(), new java.util.ArrayList<String>()).equals(all)));
		}
	}

	/** The shown cell of the wallpaper at index (two to a row). */
	static android.view.View cell(ListView rows, int index) {
		return ((ViewGroup) rows.getChildAt(rows.getHeaderViewsCount() + index / 2 - rows.getFirstVisiblePosition())).getChildAt(index % 2);
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void savedWallpapersAppearInMyWallpapersAndAreDeletedThroughMultiSelect() {
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
		FragmentActivity details = tapFirst(openTopTab());
		final ViewPager pages = (ViewPager) details.findViewById(R.id.viewpager);
		AppStart.await(() -> pages.getAdapter() != null);
		String[] ids = { "w10", "w2", "w7" };
		for (int i = 0; i < ids.length; i++) {
			pages.setCurrentItem(i);
			details.findViewById(R.id.btn_save).performClick();
			String saved = details.getString(R.string.save_success, new File(AppUtils.getWallpaperDir(), ids[i] + ".jpg").getPath());
			assertTrue(AppStart.await(() -> saved.equals(ShadowToast.getTextOfLatestToast())));
		}

		final MyAppsWallPaperActivity mine = MyAppsActivityTest.openEntry(R.string.my_wallpapers);
		final MyAppsWallPaperFragment saved = ManageAppsFragmentTest.find(mine.getSupportFragmentManager(), MyAppsWallPaperFragment.class, f -> true);
		final ListView rows = saved.getListView();
		assertTrue(AppStart.await(() -> saved.adapter != null && saved.adapter.getItems().size() == 3 && rows.getChildCount() > 2));
		assertEquals("w7", ((WallpaperItemProto.WallpaperItem) saved.adapter.getItem(0)).getFileName());
		// a long press selects; Back leaves the mode and drops the selection, the screen stays
		cell(rows, 0).performLongClick();
		assertEquals("1", mine.actionMode.getTitle());
		mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mine.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(!mine.isMultiSelectMode() && !mine.isFinishing());
		ShadowLooper.idleMainLooper();
		assertEquals(android.view.View.GONE, cell(rows, 0).findViewById(R.id.wallpaper_selected).getVisibility());
		// select all, a tap drops the oldest again, delete the other two
		cell(rows, 1).performLongClick();
		mine.actionMode.getMenu().performIdentifierAction(R.id.menu_wallpaper_checkall, 0);
		assertEquals("3", mine.actionMode.getTitle());
		ShadowLooper.idleMainLooper();
		cell(rows, 2).performClick();
		assertEquals("2", mine.actionMode.getTitle());
		ShadowLooper.idleMainLooper();
		assertEquals(android.view.View.VISIBLE, cell(rows, 1).findViewById(R.id.wallpaper_selected).getVisibility());
		mine.actionMode.getMenu().performIdentifierAction(R.id.menu_wallpaper_delete, 0);
		assertEquals(mine.getString(R.string.delete_image), ShadowToast.getTextOfLatestToast());
		assertTrue(AppStart.await(() -> saved.adapter.getItems().size() == 1 && rows.getChildCount() > 1));
		assertEquals("w10", ((WallpaperItemProto.WallpaperItem) saved.adapter.getItem(0)).getFileName());
		assertTrue(!mine.isMultiSelectMode() && !new File(AppUtils.getWallpaperDir(), "w7.jpg").exists());

		FragmentActivity mineDetails = tapFirst(saved);
		View delete = mineDetails.findViewById(R.id.btn_delete);
		assertTrue(AppStart.await(() -> ((ViewPager) mineDetails.findViewById(R.id.viewpager)).getAdapter() != null && seen(delete)));
		delete.performClick();
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(!new File(AppUtils.getWallpaperDir(), "w10.jpg").exists());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void tappedWallpaperOpensDetailsAndIsSetAsWallpaper() {
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
		FragmentActivity details = tapFirst(openTopTab());
		final ViewPager pages = (ViewPager) details.findViewById(R.id.viewpager);
		AppStart.await(() -> pages.getAdapter() != null);
		assertEquals(10, pages.getAdapter().getCount());
		assertTrue(seen(pages) && seen(details.findViewById(R.id.btn_setting)));
		details.findViewById(R.id.btn_setting).performClick();
		final WallpaperManager manager = WallpaperManager.getInstance(details);
		AppStart.await(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		Bitmap set = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(240, set.getWidth());
	}

	@Test
	public void detailsInEntireModeStayInItAfterARotation() {
		RuntimeEnvironment.getApplication().getSharedPreferences(SyncService.viewWallpaperTypeKey, 0).edit().putBoolean(SyncService.viewWallpaperTypeKey, true).commit();
		TopWallpaperFragment top = openTopTab();
		((ViewGroup) top.adapter.getView(0, null, top.getListView())).getChildAt(0).performClick();
		ActivityController<WallPaperDetailsActivity> details = Robolectric.buildActivity(WallPaperDetailsActivity.class, AppStart.next(top.getActivity())).setup();
		details.recreate();
		ViewPager pages = (ViewPager) details.get().findViewById(R.id.viewpager);
		assertTrue(AppStart.await(() -> pages.getAdapter() != null));
		ShadowLooper.idleMainLooper();
		// the restored page still fits the whole picture
		assertEquals(ImageView.ScaleType.CENTER_INSIDE, ((ImageView) pages.getChildAt(0).findViewById(R.id.img_details)).getScaleType());
	}

	// Without free storage the set task says so and unlocks the buttons (Robolectric's storage has no free space).
	@Test
	public void setWithoutFreeSpaceShowsTheErrorAndUnlocks() {
		FragmentActivity details = tapFirst(openTopTab());
		details.findViewById(R.id.btn_setting).performClick();
		final WallpaperDetailsFragment fragment = ManageAppsFragmentTest.find(details.getSupportFragmentManager(), WallpaperDetailsFragment.class, f -> true);
		AppStart.await(() -> !fragment.busy);
		assertEquals(details.getString(R.string.download_error_space), ShadowToast.getTextOfLatestToast());
	}
}
