package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivio.android.R;
import com.talrivio.android.ScreenShotActivity;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import me.beldavia.protobuf.AppCommentListProto;
import me.beldavia.sdk.PivotActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDetailsActivityTest {
	private StoreServer server;

	@Before
	public void setUp() throws Exception {
		server = StoreServer.start(0);
		System.setProperty("talrivio.server", server.baseUrl());
		// done by AppConfig when BeldaViaApplication starts
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
	}

	@After
	public void tearDown() {
		server.stop();
		ImageLoader.getInstance().destroy();
		System.clearProperty("talrivio.server");
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private Activity open(String id) throws Exception {
		final Activity a = Robolectric.buildActivity(AppDetailsActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("beldavia://details?id=" + id))).setup().get();
		await(() -> "Clean".equals(text(a, R.id.app_names)) || id.equals("1001") && "Torch".equals(text(a, R.id.app_names)));
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void tapDownload(Activity a) {
		a.findViewById(R.id.download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailsShowNameRatingAndScreenshots() throws Exception {
		final Activity a = open("1002");
		await(() -> "4.7".equals(text(a, R.id.rating_avg)));
		await(() -> ((ViewGroup) a.findViewById(R.id.gallery)).getChildCount() == 3);
	}

	@Test
	public void screenshotTapOpensPager() throws Exception {
		Activity a = open("1002");
		final ViewGroup gallery = (ViewGroup) a.findViewById(R.id.gallery);
		await(() -> gallery.getChildCount() == 3);
		gallery.getChildAt(0).findViewById(R.id.image_fg).performClick();
		Intent shots = shadowOf(a).getNextStartedActivity();
		Activity s = Robolectric.buildActivity(ScreenShotActivity.class, shots).setup().get();
		assertEquals(3, ((ViewPager) s.findViewById(R.id.viewPager)).getAdapter().getCount());
	}

	@Test
	public void shareAndFlag() throws Exception {
		Activity a = open("1002");
		shadowOf(a).clickMenuItem(R.id.menu_share);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Clean"));

		a.findViewById(R.id.app_feedback_layout).performClick();
		AlertDialog flag = (AlertDialog) ShadowDialog.getLatestDialog();
		((RadioGroup) flag.findViewById(R.id.radioGroup)).check(R.id.radio1);
		flag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> a.getString(R.string.Feedback_Thanks).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void downloadButtonStartsDownload() throws Exception {
		Activity a = open("1002");
		await(() -> a.findViewById(R.id.download).getVisibility() == View.VISIBLE);
		// what the server's config/do_evil answer stores: downloads run in the app
		a.getSharedPreferences("BELDAVIA", 0).edit().putBoolean("DO_EVIL", true).commit();
		tapDownload(a);
		Cursor c = a.getContentResolver().query(AppsStatusProvider.getContentUri(a), new String[] {"status"},
				"package =?", new String[] {"1002"}, null);
		assertTrue(c.moveToFirst());
		c.close();
		assertTrue(AppsStatusProvider.statusMap.get("1002") != null);
	}

	@Test
	public void postedRatingShowsInReviews() throws Exception {
		Activity a = open("1002");
		await(() -> a.findViewById(R.id.rating_btn).isShown());
		a.findViewById(R.id.rating_btn).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((RatingBar) d.findViewById(R.id.ratingbar)).setRating(4);
		((EditText) d.findViewById(R.id.app_comment)).setText("Posted from the test");
		((EditText) d.findViewById(R.id.nick_name)).setText("tess");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Thread.sleep(1000);

		Intent reviews = new Intent().putExtra("id", "1002").putExtra("name", "Clean");
		final Activity r = Robolectric.buildActivity(AppDetailsReviewsActivity.class, reviews).setup().get();
		final ListView list = (ListView) r.findViewById(android.R.id.list);
		await(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object o = list.getAdapter().getItem(i);
				if (o != null && "Posted from the test".equals(((AppCommentListProto.AppCommentList.Comment) o).getComBody()))
					return true;
			}
			return false;
		});
		String stored = new Scanner(new URL(server.baseUrl() + "/apps/comments?id=1002").openStream()).useDelimiter("\\A").next();
		assertTrue(stored.contains("\"comBy\":\"tess\""));
	}

	@Test
	public void paidAppPurchaseEndsUnpaid() throws Exception {
		Activity a = open("1001");
		await(() -> a.findViewById(R.id.download).getVisibility() == View.VISIBLE);
		a.getSharedPreferences("BELDAVIA", 0).edit().putBoolean("DO_EVIL", true).commit();
		tapDownload(a);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PivotActivity.class.getName(), next.getComponent().getClassName());
		shadowOf(a).receiveResult(next, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(AppsStatusProvider.statusMap.get("1001"));
	}
}
