package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talrivio.android.fragment.WallpaperScreensTest.seen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.ImageAcitivityRulesActivity;
import com.talrivio.android.activity.ImageAcitivityReviewActivity;
import com.talrivio.android.activity.ImageActivityHomeActivity;
import com.talrivio.android.activity.ImageActivityImageActivity;
import com.talrivio.android.activity.ImageShareActivity;
import com.talrivio.android.activity.ImageShareDetailsActivity;
import com.talrivio.android.activity.ImageShareSelectorActivity;
import com.talrivio.android.activity.ImageShareUploadActivity;
import com.talrivio.android.activity.ImageShareUserCenterActivity;
import com.talrivio.android.activity.SearchActivityTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.ImageUserReviewsListProto;
import me.beldavia.protobuf.MyActivityReviewsListProto;
import me.beldavia.sdk.PivotActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageShareScreensTest {
	@Before
	public void serve() {
		AppStart.serve();
	}

	/** Main toolbar's hub icon: the wall, once the server's first page is in. */
	static ShareHomeFragment wall(ImageShareActivity[] host) {
		MainActivity main = AppStart.main();
		AppStart.touch(AppStart.scrolled(main).findViewById(R.id.hub));
		host[0] = AppStart.follow(main);
		ShareHomeFragment wall = (ShareHomeFragment) host[0].getSupportFragmentManager().findFragmentByTag(ShareHomeFragment.class.getName());
		assertTrue(AppStart.await(() -> wall.adapter != null && wall.adapter.getItems().size() > 0));
		return wall;
	}

	/** The sign-in page the app opened, filled in as alice; the page's redirect ends it. */
	static void signIn(Activity from) throws Exception {
		Intent login = AppStart.next(from);
		assertEquals(PivotActivity.class.getName(), login.getComponent().getClassName());
		Robolectric.buildActivity(PivotActivity.class, login).setup();
		HttpURLConnection conn = (HttpURLConnection) new URL(AppStart.server.baseUrl() + "/topupapi/user_login/").openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write("name=alice&password=wonderland".getBytes("UTF-8"));
		out.close();
		WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		shadowOf(web).getWebViewClient().onPageStarted(web, conn.getHeaderField("Location"), null);
	}

	static WebView webView(View view) {
		if (view instanceof WebView) return (WebView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	static java.util.List<String> ids(ImageShareListFragment wall) {
		return ids(wall.adapter.getItems());
	}

	static java.util.List<String> ids(java.util.List<?> images) {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		for (Object image : images) ids.add(((ImageDetailsProto.ImageDetails) image).getImageId());
		return ids;
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void hubIconOpensTheWallOfSharedImages() {
		ShareHomeFragment wall = wall(new ImageShareActivity[1]);
		assertEquals(10, wall.adapter.getItems().size());
		assertTrue(ids(wall).contains("i14"));
		ListView rows = wall.getListView();
		assertTrue(AppStart.await(() -> rows.getChildCount() > 1 && seen(rows.getChildAt(1).findViewById(R.id.share_icon))));
	}

	/** The camera menu's gallery choice with a picture picked: the upload form it opens. */
	static ImageShareUploadActivity picked(Activity from) throws Exception {
		shadowOf(from).clickMenuItem(R.id.menu_camera);
		assertTrue(AppStart.await(() -> seen(ShadowDialog.getLatestDialog().findViewById(R.id.image_shared_selection_layout_gallery))));
		ShadowDialog.getLatestDialog().findViewById(R.id.image_shared_selection_layout_gallery).performClick();
		ImageShareSelectorActivity selector = AppStart.follow(from);
		Intent chooser = AppStart.next(selector);
		File png = File.createTempFile("upload", ".png");
		png.deleteOnExit();
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		shadowOf(selector).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		return AppStart.follow(selector);
	}

	/** The form sent with this title, alice signing in on the way: the new picture's id. */
	static String sent(ImageShareUploadActivity upload, String title) throws Exception {
		((EditText) upload.findViewById(R.id.id_image_shared_upload_title)).setText(title);
		upload.findViewById(R.id.upload_submit).performClick();
		signIn(upload);
		upload.findViewById(R.id.upload_submit).performClick();
		return AppStart.<ImageShareDetailsActivity>follow(upload).getIntent().getStringExtra("imageId");
	}

	@Test
	public void galleryPictureIsUploadedBySignedInUserAndServedBack() throws Exception {
		ImageShareActivity[] hub = new ImageShareActivity[1];
		wall(hub);
		ImageShareUploadActivity upload = picked(hub[0]);
		assertEquals("Title: " + upload.getString(R.string.form_required), String.valueOf(((EditText) upload.findViewById(R.id.id_image_shared_upload_title)).getHint()));
		String id = sent(upload, "Harbour at dawn");
		// the wall seen before the upload, opened again, shows it
		assertTrue(ids(wall(new ImageShareActivity[1])).contains(id));
		shadowOf(hub[0]).clickMenuItem(R.id.menu_home);
		ImageShareUserCenterActivity center = AppStart.follow(hub[0]);
		UserCenterFragment user = (UserCenterFragment) center.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName());
		((android.support.v4.view.ViewPager) center.findViewById(R.id.pager)).setCurrentItem(0);
		assertTrue(AppStart.await(() -> {
			for (android.support.v4.app.Fragment f : user.getChildFragmentManager().getFragments())
				if (f instanceof SharedImagesFragment && ((SharedImagesFragment) f).adapter != null && ids((SharedImagesFragment) f).contains(id)) return true;
			return false;
		}));
	}

	/** Taps the wall's first picture, as drawn; the details screen it opens. */
	static ImageShareDetailsActivity tapFirstImage(ImageShareActivity[] hub, ShareHomeFragment wall) {
		ListView rows = wall.getListView();
		AppStart.await(() -> rows.getChildCount() > 1);
		((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
		return AppStart.follow(hub[0]);
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void tappedImageShowsDetailsAndASignedInUsersReviewIsReadBack() throws Exception {
		ImageShareActivity[] hub = new ImageShareActivity[1];
		ShareHomeFragment wall = wall(hub);
		String id = ids(wall).get(0);
		ImageShareDetailsActivity details = tapFirstImage(hub, wall);
		assertEquals(id, details.getIntent().getStringExtra("imageId"));
		ImageSharedDetailFragment shown = (ImageSharedDetailFragment) details.getSupportFragmentManager().findFragmentByTag(ImageSharedDetailFragment.class.getName());
		for (int button : new int[] { R.id.id_detail_like, R.id.id_detail_save, R.id.id_detail_more_display_infos })
			assertTrue(AppStart.await(() -> details.findViewById(button) != null && details.findViewById(button).getHeight() > 0 && ((android.widget.ImageView) details.findViewById(button)).getDrawable() != null));
		shown.reviewEdit.setText("Lovely light");
		details.findViewById(R.id.id_image_shared_button_send_review).performClick();
		signIn(details);
		details.findViewById(R.id.id_image_shared_button_send_review).performClick();
		assertTrue(AppStart.await(() -> {
			for (int i = 0; i < shown.getAdapter().getCount(); i++)
				if ("Lovely light".equals(shown.getAdapter().getItem(i).getRev())) return true;
			return false;
		}));
		// once the post's refresh has reloaded page 1, the review's row is drawn once
		assertTrue(AppStart.await(() -> ShadowToast.showedToast(details.getString(R.string.image_shared_details_submit_review_success))));
		AppStart.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ActionCheckThread));
		assertTrue(AppStart.await(() -> shown.getAdapter().getPage() == 2));
		AppStart.await(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> java.util.Arrays.stream(s).anyMatch(e -> e.getClassName().endsWith("ScrollLoadHelper$PageTask"))));
		shown.getListView().setSelection(shown.getListView().getCount() - 1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		java.util.ArrayList<View> drawn = new java.util.ArrayList<View>();
		shown.getListView().findViewsWithText(drawn, "Lovely light", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, drawn.size());
		assertEquals("(1)", shown.commentCountView.getText().toString());
		// sending added no second loading footer
		assertEquals(1, shown.getListView().getFooterViewsCount());
		// the review's drawn row: reply, like and report it
		View row = (View) find(shown.getListView(), "Lovely light").getParent();
		row.findViewById(R.id.id_image_shared_comment_item_review_reply).performClick();
		assertEquals("alice", shown.reviewView.getText().toString());
		assertTrue(shown.reviewLayout.isShown());
		ShadowToast.reset();
		row.findViewById(R.id.id_image_shared_comment_item_review_like).performClick();
		assertTrue(AppStart.await(() -> details.getString(R.string.image_shared_details_submit_review_success).equals(ShadowToast.getTextOfLatestToast())));
		row.findViewById(R.id.id_image_shared_comment_item_review_report).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppStart.await(() -> details.getString(R.string.image_shared_details_success).equals(ShadowToast.getTextOfLatestToast())));
		// the image's "more" menu
		details.findViewById(R.id.id_detail_more_display_infos).performClick();
		assertTrue(shown.popupWindow.isShowing());
		find(shown.popupWindow.getContentView(), details.getString(R.string.share_image));
		shown.popupWindow.getContentView().findViewById(R.id.id_image_shared_detail_layout_information).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Picture i13 tapped on the wall (two to a row); the drawn row of alice's review of it, "Sharp edges". */
	static View sharpEdges(ImageShareActivity[] hub, ShareHomeFragment wall, ImageShareDetailsActivity[] details) {
		ListView rows = wall.getListView();
		int at = ids(wall).indexOf("i13"), row = rows.getHeaderViewsCount() + at / 2;
		rows.setSelection(row);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		AppStart.touch(((ViewGroup) rows.getChildAt(row - rows.getFirstVisiblePosition())).getChildAt(at % 2));
		details[0] = AppStart.follow(hub[0]);
		ImageSharedDetailFragment shown = (ImageSharedDetailFragment) details[0].getSupportFragmentManager().findFragmentByTag(ImageSharedDetailFragment.class.getName());
		assertTrue(AppStart.await(() -> shown.getAdapter() != null && shown.getAdapter().getCount() > 0));
		shown.getListView().setSelection(shown.getListView().getCount() - 1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return (View) find(shown.getListView(), "Sharp edges").getParent();
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void aLikeRaisesTheReviewsCountByOneAndADislikeLeavesIt() throws Exception {
		ImageShareActivity[] hub = new ImageShareActivity[1];
		ShareHomeFragment wall = wall(hub);
		ImageShareDetailsActivity[] details = new ImageShareDetailsActivity[1];
		View row = sharpEdges(hub, wall, details);
		assertEquals("4", text(row, R.id.id_image_shared_comment_item_points_num));
		AppStart.touch(row.findViewById(R.id.id_image_shared_comment_item_review_like));
		signIn(details[0]);
		for (int button : new int[] { R.id.id_image_shared_comment_item_review_like, R.id.id_image_shared_comment_item_review_dislike }) {
			ShadowToast.reset();
			AppStart.touch(row.findViewById(button));
			assertTrue(AppStart.await(() -> ShadowToast.showedToast(details[0].getString(R.string.image_shared_details_submit_review_success))));
		}
		assertEquals("5", text(sharpEdges(hub, wall, details), R.id.id_image_shared_comment_item_points_num));
	}

	static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void savedImageIsListedInTheUsersFavourites() throws Exception {
		// a finger's taps: touch mode, where a list selects no row (and so not the buttons in it)
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		ImageShareActivity[] hub = new ImageShareActivity[1];
		ShareHomeFragment wall = wall(hub);
		String id = ids(wall).get(0);
		ImageShareDetailsActivity details = tapFirstImage(hub, wall);
		details.findViewById(R.id.id_detail_save).performClick();
		signIn(details);
		// the favourites seen before the save: none
		UserCenterFragment before = favourites(hub[0], java.util.Collections.emptyList());
		assertTrue(AppStart.await(() -> SearchActivityTest.shown(before.getView(), details.getString(R.string.no_share_images)) != null));
		before.getActivity().finish();
		details.findViewById(R.id.id_detail_save).performClick();
		assertTrue(details.findViewById(R.id.id_detail_save).isSelected());
		AppStart.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PostRatingThread));
		UserCenterFragment user = favourites(hub[0], java.util.Arrays.asList(id));
		assertTrue(AppStart.await(() -> "1".equals(String.valueOf(user.tabAdapter.getPageTitle(1)))));
		// each count tab shows its icon, so the tabs can be told apart
		for (int i = 0; i < 3; i++)
			assertTrue(((android.widget.TextView) ((ViewGroup) user.tabStrip.getChildAt(0)).getChildAt(i)).getCompoundDrawables()[0] != null);
	}

	/** The hub's user centre opened on its Favourites tab, once that lists the images of ids. */
	static UserCenterFragment favourites(ImageShareActivity hub, java.util.List<String> ids) {
		shadowOf(hub).clickMenuItem(R.id.menu_home);
		ImageShareUserCenterActivity center = AppStart.follow(hub);
		UserCenterFragment user = (UserCenterFragment) center.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName());
		((android.support.v4.view.ViewPager) center.findViewById(R.id.pager)).setCurrentItem(1);
		assertTrue(AppStart.await(() -> {
			for (android.support.v4.app.Fragment f : user.getChildFragmentManager().getFragments())
				if (f instanceof FavoriteListFragment && ((FavoriteListFragment) f).adapter != null && ids((FavoriteListFragment) f).equals(ids)) return true;
			return false;
		}));
		return user;
	}

	static boolean shows(UserReviewsFragment reviews, String text) {
		if (reviews.adapter == null) return false;
		for (Object review : reviews.adapter.getItems())
			if (text.equals(((ImageUserReviewsListProto.ImageUserReviewsList.UserReviews) review).getRev())) return true;
		return false;
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void userCenterAfterSignInListsOwnReviewWhichCanBeDeleted() throws Exception {
		ImageShareActivity[] hub = new ImageShareActivity[1];
		wall(hub);
		shadowOf(hub[0]).clickMenuItem(R.id.menu_home);
		signIn(hub[0]);
		shadowOf(hub[0]).clickMenuItem(R.id.menu_home);
		ImageShareUserCenterActivity center = AppStart.follow(hub[0]);
		UserCenterFragment user = (UserCenterFragment) center.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName());
		((android.support.v4.view.ViewPager) center.findViewById(R.id.pager)).setCurrentItem(2, false);
		UserReviewsFragment[] reviews = new UserReviewsFragment[1];
		assertTrue(AppStart.await(() -> {
			for (android.support.v4.app.Fragment f : user.getChildFragmentManager().getFragments())
				if (f instanceof UserReviewsFragment) reviews[0] = (UserReviewsFragment) f;
			return reviews[0] != null && shows(reviews[0], "Tidy desk");
		}));
		int count = Integer.parseInt(String.valueOf(user.tabAdapter.getPageTitle(2)));
		ListView rows = reviews[0].getListView();
		AppStart.await(() -> rows.getChildCount() > 1);
		for (int i = 0; i < rows.getChildCount(); i++) {
			java.util.ArrayList<View> found = new java.util.ArrayList<View>();
			rows.getChildAt(i).findViewsWithText(found, "Tidy desk", View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				View delete = rows.getChildAt(i).findViewById(R.id.share_review_delete);
				assertTrue(seen(delete));
				delete.performClick();
			}
		}
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppStart.await(() -> "Review deleted".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
		assertEquals(String.valueOf(count - 1), String.valueOf(user.tabAdapter.getPageTitle(2)));
		assertTrue(!new java.util.Scanner(new URL(AppStart.server.baseUrl() + "/image/user/reviews_list?userId=" + user.userId).openStream()).useDelimiter("\\A").next().contains("Tidy desk"));
	}

	static View find(View root, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		AppStart.await(() -> {
			root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty();
		});
		assertTrue("no view shows " + text, !found.isEmpty());
		return found.get(0);
	}

	/** The home list's event card, scrolled into view. */
	static View eventCard(MainActivity main) {
		ListView home = main.homeList;
		assertTrue(AppStart.await(() -> home.getAdapter() != null && home.getAdapter().getCount() > 4));
		int pos = 0;
		while (!(home.getAdapter().getItem(pos) instanceof HomePageListProto.HomePageList.HomePageListItem)
				|| ((HomePageListProto.HomePageList.HomePageListItem) home.getAdapter().getItem(pos)).getType() != 5) pos++;
		home.setSelection(pos);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return home.getChildAt(pos - home.getFirstVisiblePosition());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void contestsPicturesWithTheServerUnreachableShowTheErrorAndReloadLoadsThem() {
		HomeAdapter.reset();
		MainActivity main = AppStart.main();
		eventCard(main).findViewById(R.id.image_fg).performClick();
		ImageActivityHomeActivity contest = AppStart.follow(main);
		// its head's links work once the details are bound
		assertTrue(AppStart.await(() -> seen(contest.findViewById(R.id.group_more)) && contest.findViewById(R.id.group_more).hasOnClickListeners()));
		System.setProperty("talrivio.server", "http://127.0.0.1:1");
		AppStart.touch(contest.findViewById(R.id.group_more));
		ImageActivityImageActivity all = AppStart.follow(contest);
		ImageBrowseListFragment browse = (ImageBrowseListFragment) all.getSupportFragmentManager().findFragmentByTag(ImageBrowseListFragment.class.getName());
		// the failure's text and Reload, not "No images yet"
		assertTrue(AppStart.await(() -> browse.errorView != null && seen(browse.getView().findViewById(R.id.load_failed_text))));
		AppStart.serve();
		AppStart.touch(browse.getView().findViewById(R.id.btn_reload));
		assertTrue(AppStart.await(() -> browse.imageAdapter.getItems().size() > 0));
		assertTrue(!browse.errorView.isShown());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void homeEventCardOpensTheContestWithItsImagesRulesAndReviews() throws Exception {
		HomeAdapter.reset();
		MainActivity main = AppStart.main();
		View card = eventCard(main);
		card.findViewById(R.id.image_fg).performClick();
		ImageActivityHomeActivity contest = AppStart.follow(main);
		ImageActivityHomeFragment top = (ImageActivityHomeFragment) contest.getSupportFragmentManager().findFragmentByTag(ImageActivityHomeFragment.class.getName());
		assertTrue(AppStart.await(() -> top.imageAdapter != null && top.imageAdapter.getItems().size() > 0));
		assertTrue(ids(top.imageAdapter.getItems()).contains("i2"));
		assertTrue(!ids(top.imageAdapter.getItems()).contains("i1"));
		for (int id : new int[] { R.id.btn_like, R.id.btn_share, R.id.btn_rev, R.id.rules, R.id.group_title })
			assertTrue(AppStart.await(() -> seen(contest.findViewById(id))));
		ListView pictures = top.getListView();
		pictures.setSelection(pictures.getHeaderViewsCount());
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(AppStart.await(() -> seen(pictures.getChildAt(0).findViewById(R.id.activity_image_list_item_share))));
		((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
		assertEquals(ids(top.imageAdapter.getItems()).get(0), AppStart.<ImageShareDetailsActivity>follow(contest).getIntent().getStringExtra("imageId"));

		contest.findViewById(R.id.rules).performClick();
		ImageAcitivityRulesActivity rules = AppStart.follow(contest);
		assertEquals("Share your autumn photos", shadowOf((WebView) rules.findViewById(R.id.image_rules_webview)).getLastLoadDataWithBaseURL().data);

		contest.findViewById(R.id.group_more).performClick();
		ImageActivityImageActivity all = AppStart.follow(contest);
		ImageBrowseListFragment browse = (ImageBrowseListFragment) all.getSupportFragmentManager().findFragmentByTag(ImageBrowseListFragment.class.getName());
		assertTrue(AppStart.await(() -> browse.imageAdapter != null && browse.imageAdapter.getItems().size() > 0));
		assertEquals("i6", ids(browse.imageAdapter.getItems()).get(0));
		sortBy(all, "Newest");
		assertTrue(AppStart.await(() -> browse.imageAdapter.getItems().size() > 0 && "i14".equals(ids(browse.imageAdapter.getItems()).get(0))));
		// Score: by likes less dislikes
		sortBy(all, "Score");
		assertTrue(AppStart.await(() -> ids(browse.imageAdapter.getItems()).equals(java.util.Arrays.asList("i6", "i2", "i10", "i14", "i12", "i4", "i8"))));

		contest.findViewById(R.id.btn_rev).performClick();
		ImageAcitivityReviewActivity reviews = AppStart.follow(contest);
		ReviewListFragment list = (ReviewListFragment) reviews.getSupportFragmentManager().findFragmentByTag(ReviewListFragment.class.getName());
		assertTrue(seen(list.sendButton));
		list.inputEdit.setText("Count me in");
		list.sendButton.performClick();
		signIn(reviews);
		list.sendButton.performClick();
		assertTrue(AppStart.await(() -> {
			for (Object review : list.adapter.getItems())
				if ("Count me in".equals(((MyActivityReviewsListProto.MyActivityReviewsList.Review) review).getRev())) return true;
			return false;
		}));
		list.inputEdit.setText("Me too");
		list.sendButton.performClick();
		assertTrue(AppStart.await(() -> list.adapter.getItems().stream().anyMatch(r -> "Me too".equals(((MyActivityReviewsListProto.MyActivityReviewsList.Review) r).getRev()))));
		// the contest opened again from home: its head turns through both reviews just posted
		card.findViewById(R.id.image_fg).performClick();
		ImageActivityHomeFragment again = (ImageActivityHomeFragment) AppStart.<ImageActivityHomeActivity>follow(main).getSupportFragmentManager().findFragmentByTag(ImageActivityHomeFragment.class.getName());
		java.util.Set<String> shown = new java.util.HashSet<String>();
		assertTrue(AppStart.await(() -> {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // the panel turns in looper time
			if (again.revContent != null) shown.add(again.revContent.getText().toString());
			return shown.containsAll(java.util.Arrays.asList("Count me in", "Me too"));
		}));
		// eleven reviews fill two pages, though the list opened empty: the second loads at the end
		for (int i = 3; i <= 11; i++) {
			list.inputEdit.setText("Review " + i);
			list.sendButton.performClick();
			assertTrue(AppStart.await(() -> ShadowToast.showedToast(reviews.getString(R.string.image_shared_details_submit_review_success)) && list.sendButton.isEnabled()));
			ShadowToast.reset();
		}
		AppStart.await(() -> list.adapter.getItems().size() >= 10);
		list.getListView().setSelection(list.getListView().getCount() - 1);
		assertTrue(AppStart.await(() -> list.adapter.getItems().size() == 11));
	}

	/** The all-pictures sort menu's item of this name, tapped. */
	static void sortBy(ImageActivityImageActivity all, String name) throws Exception {
		shadowOf(all).clickMenuItem(R.id.menu_sort);
		java.lang.reflect.Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
		views.setAccessible(true);
		java.util.List<?> roots = (java.util.List<?>) views.get(Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null));
		View item = find((View) roots.get(roots.size() - 1), name);
		while (!(item.getParent() instanceof ListView)) item = (View) item.getParent();
		((ListView) item.getParent()).performItemClick(item, ((ListView) item.getParent()).getPositionForView(item), 0);
	}

	/** The contest's Top 10, its all-pictures list and that list sorted Newest, once each holds a picture. */
	static java.util.List<java.util.List<String>> contestLists(MainActivity main, View card, ImageActivityHomeActivity[] page) throws Exception {
		card.findViewById(R.id.image_fg).performClick();
		ImageActivityHomeActivity contest = page[0] = AppStart.follow(main);
		ImageActivityHomeFragment top = (ImageActivityHomeFragment) contest.getSupportFragmentManager().findFragmentByTag(ImageActivityHomeFragment.class.getName());
		assertTrue(AppStart.await(() -> top.imageAdapter != null && top.imageAdapter.getItems().size() > 0 && seen(contest.findViewById(R.id.group_more)) && contest.findViewById(R.id.group_more).hasOnClickListeners()));
		java.util.List<java.util.List<String>> lists = new java.util.ArrayList<java.util.List<String>>();
		lists.add(ids(top.imageAdapter.getItems()));
		AppStart.touch(contest.findViewById(R.id.group_more));
		ImageActivityImageActivity all = AppStart.follow(contest);
		ImageBrowseListFragment browse = (ImageBrowseListFragment) all.getSupportFragmentManager().findFragmentByTag(ImageBrowseListFragment.class.getName());
		assertTrue(AppStart.await(() -> browse.imageAdapter != null && browse.imageAdapter.getItems().size() > 0));
		lists.add(ids(browse.imageAdapter.getItems()));
		sortBy(all, "Newest");
		assertTrue(AppStart.await(() -> browse.imageAdapter.getItems().size() > 0 && !ids(browse.imageAdapter.getItems()).equals(lists.get(1))));
		lists.add(ids(browse.imageAdapter.getItems()));
		return lists;
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void pictureUploadedToTheContestShowsInItsListsSeenBefore() throws Exception {
		HomeAdapter.reset();
		MainActivity main = AppStart.main();
		View card = eventCard(main);
		ImageActivityHomeActivity[] contest = new ImageActivityHomeActivity[1];
		contestLists(main, card, contest);
		try {
			String id = sent(picked(contest[0]), "Night market");
			for (java.util.List<String> ids : contestLists(main, card, contest))
				assertTrue(ids + " lacks " + id, ids.contains(id));
		}
		finally {
			// the next test's server starts again from its data, the contest without this picture
			AppStart.server.stop();
			AppStart.server = null;
		}
	}
}
