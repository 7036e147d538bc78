package com.talrivio.android.activity;

import static com.talrivio.android.activity.SearchActivityTest.shown;
import static com.talrivio.android.fragment.HomeFragmentTest.above;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.ScreenShotActivity;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import me.beldavia.sdk.PivotActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	@After
	public void forgetDownloads() {
		AppsStatusProvider.statusMap.clear();
	}

	@Before
	public void freeSpace() {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the details screen shows the app's name from the server. */
	private static AppDetailsActivity shows(AppDetailsActivity details, String name) {
		assertTrue(AppStart.await(() -> name.equals(text(details, R.id.app_names))));
		return details;
	}

	/** From the program's start: the toolbar's search for the app's name, then a tap on its result row. */
	static AppDetailsActivity details(String name) {
		ListFragment results = SearchActivityTest.search(SearchActivityTest.openSearch(), name);
		View[] row = new View[1];
		assertTrue(AppStart.await(() -> (row[0] = shown(results.getListView(), name)) != null));
		((View) row[0].getParent()).performClick();
		return shows(AppStart.<AppDetailsActivity>follow(results.getActivity()), name);
	}

	/** Scrolls the home list to the tile showing name and taps it: its details. */
	public static AppDetailsActivity fromHomeTile(MainActivity main, String name) {
		View tile = null;
		for (int i = 0; tile == null && i < main.homeList.getCount(); i++) {
			main.homeList.setSelection(i);
			ShadowLooper.idleMainLooper();
			tile = shown(main.homeList, name);
		}
		((View) tile.getParent()).findViewById(R.id.group_item_fg).performClick();
		return AppStart.follow(main);
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void homeRowOpensDetailsWithServersData() {
		MainActivity main = AppStart.main();
		assertTrue(AppStart.await(() -> main.homeList != null && main.homeList.getCount() > 10));
		AppDetailsActivity details = shows(fromHomeTile(main, "Snap"), "Snap");
		assertEquals("Fjord Soft", text(details, R.id.app_publisher));
		assertEquals("Version 1.7", text(details, R.id.app_version));
		// the facts, the first review and the controls below are laid out readable, one under another
		assertTrue(AppStart.await(() -> details.findViewById(R.id.comment_1st).isShown()));
		above(details.findViewById(R.id.app_version), details.findViewById(R.id.app_update_date));
		above(details.findViewById(R.id.app_downloads), details.findViewById(R.id.app_size));
		View review = details.findViewById(R.id.comment_1st);
		above(review.findViewById(R.id.comment_by), review.findViewById(R.id.comment_body));
		assertEquals(details.getString(R.string.rate_and_review_action), text(details, R.id.rating_btn));
		assertEquals(details.getString(R.string.cant_find_app_dialog_title), text(details, R.id.cant_find_app_group));
		assertEquals(details.getString(R.string.flag_as_inappropriate_lowercase), text(details, R.id.app_feedback_layout));
		assertEquals("36.90MB", text(details, R.id.app_size));
		assertTrue(AppStart.await(() -> shown(details.findViewById(R.id.dev_apps_group), "Torch") != null));
	}

	@Test
	public void screenshotTapOpensPager() {
		AppDetailsActivity details = details("Clean");
		ViewGroup gallery = (ViewGroup) details.findViewById(R.id.gallery);
		assertTrue(AppStart.await(() -> gallery.getChildCount() == 3));
		// each screenshot is laid out with its picture's width
		assertTrue(AppStart.await(() -> gallery.getChildAt(2).getWidth() > 0 && gallery.getChildAt(2).findViewById(R.id.image_fg).getWidth() > 0));
		gallery.getChildAt(0).findViewById(R.id.image_fg).performClick();
		ScreenShotActivity shots = AppStart.follow(details);
		ViewPager pager = (ViewPager) shots.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		// the picture fills the pager; the page dots under it have a height
		assertTrue(AppStart.await(() -> pager.getChildCount() > 0 && pager.getHeight() > 0 && pager.getChildAt(0).findViewById(R.id.imageView).getHeight() == pager.getHeight()));
		assertTrue(shots.findViewById(R.id.imagePageControl).getHeight() > 0);
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void postedRatingShowsInReviewsOnReload() throws Exception {
		AppDetailsActivity details = details("Battery");
		assertTrue(AppStart.await(() -> details.findViewById(R.id.rating_btn).isShown()));
		details.findViewById(R.id.rating_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(4);
		((EditText) dialog.findViewById(R.id.app_comment)).setText("Posted from the test");
		((EditText) dialog.findViewById(R.id.nick_name)).setText("tess");
		press(dialog);

		AppDetailsActivity reloaded = details("Battery");
		assertTrue(AppStart.await(() -> reloaded.findViewById(R.id.comments_more).isShown()));
		reloaded.findViewById(R.id.comments_more).performClick();
		Activity reviews = AppStart.follow(reloaded);
		ListView list = (ListView) reviews.findViewById(android.R.id.list);
		// the review's row, drawn
		assertTrue(AppStart.await(() -> shown(list, "Posted from the test") != null));
		// the head's breakdown starts with 5 stars: its label, bar and count on one row, as on the details page
		ViewGroup five = (ViewGroup) reviews.findViewById(R.id.rating_num_5).getParent();
		ViewGroup head = (ViewGroup) five.getParent();
		assertEquals(five, head.getChildAt(head.indexOfChild(reviews.findViewById(R.id.rating_total)) + 1));
		assertEquals(reviews.getString(R.string.rating_stars_5), ((TextView) five.getChildAt(0)).getText().toString());
		assertEquals(text(reloaded, R.id.rating_num_5), text(reviews, R.id.rating_num_5));
		assertTrue(AppStart.await(() -> get("/apps/comments?id=org.example.tools.battery").contains("{\"comBody\":\"Posted from the test\",\"comBy\":\"tess\"")));
		// the reviews page's own rating dialog, cancelled: the page lets go of it
		reviews.findViewById(R.id.rating_btn).performClick();
		ShadowDialog.getLatestDialog().cancel();
		ShadowLooper.idleMainLooper();
		android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentActivity) reviews).getSupportFragmentManager().getFragments().get(0);
		java.lang.reflect.Field dialogField = page.getClass().getDeclaredField("reviewDialog");
		dialogField.setAccessible(true);
		assertNull(dialogField.get(page));
	}

	@Test
	public void shareFlagAndCantFindApp() {
		AppDetailsActivity details = details("Clean");
		shadowOf(details).clickMenuItem(R.id.menu_share);
		Intent share = AppStart.next(details);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Clean"));

		details.findViewById(R.id.app_feedback_layout).performClick();
		AlertDialog flag = (AlertDialog) ShadowDialog.getLatestDialog();
		((RadioGroup) flag.findViewById(R.id.radioGroup)).check(R.id.radio1);
		press(flag);
		assertTrue(AppStart.await(() -> details.getString(R.string.Feedback_Thanks).equals(ShadowToast.getTextOfLatestToast())));

		ShadowToast.reset();
		details.findViewById(R.id.cant_find_app_group).performClick();
		// its e-mail link, touched, hands a mail app the message to the store
		AlertDialog cantFind = (AlertDialog) ShadowDialog.getLatestDialog();
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = mailApp.activityInfo.name = "org.example.mail";
		shadowOf(details.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mailApp);
		AppStart.touch(cantFind.findViewById(R.id.send_email));
		Intent mail = AppStart.next(details).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(details.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		press(cantFind);
		AlertDialog comment = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) comment.findViewById(R.id.comment_edittext)).setText("Please add Lantern");
		press(comment);
		assertTrue(AppStart.await(() -> ShadowToast.shownToastCount() == 1));
	}

	@Test
	public void paidAppPurchaseEndsUnpaid() throws Exception {
		AppDetailsActivity details = details("Torch");
		assertTrue(AppStart.await(() -> text(details, R.id.download).equals("30 " + details.getString(R.string.paymentsdk_mcoins))));
		details.findViewById(R.id.download).performClick();
		Intent request = AppStart.next(details);
		PivotActivity pivot = Robolectric.buildActivity(PivotActivity.class, request).setup().get();
		page(post("/topupapi/user_login/", "name=alice&password=wonderland"));
		assertTrue(AppStart.await(() -> "No enough MCoins.".equals(ShadowToast.getTextOfLatestToast())));
		page("http://openapi.service.example/sdk/redirect/close");
		shadowOf(details).receiveResult(request, shadowOf(pivot).getResultCode(), shadowOf(pivot).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals(details.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
		assertNull(AppsStatusProvider.statusMap.get("org.example.tools.torch"));
	}

	/** The payment screen's web page (sign-in, recharge) goes to url, as its WebView reports it. */
	private static void page(String url) {
		WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		ShadowLooper.idleMainLooper();
	}

	private static WebView webView(View view) {
		for (int i = 0; !(view instanceof WebView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return view instanceof WebView ? (WebView) view : null;
	}

	private static String get(String path) throws IOException {
		return new Scanner(new URL(AppStart.server.baseUrl() + path).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** What a form on the payment screen's web page sends; the address it redirects to. */
	private static String post(String path, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(AppStart.server.baseUrl() + path).openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.setDoOutput(true);
		conn.getOutputStream().write(form.getBytes("UTF-8"));
		return conn.getHeaderField("Location");
	}
}
