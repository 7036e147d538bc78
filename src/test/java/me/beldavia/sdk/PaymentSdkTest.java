package me.beldavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.WebBrowserActivityTest;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sign-in and purchase through the SDK against the stand-in AccountService, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PaymentSdkTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	@Before
	public void freeSpace() {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
	}

	/** Drops the requests the SDK keeps for the process; SettledApplication does so at the end of each test, one start. */
	public static void forgetPending() {
		while (!SdkManager.isPendingEmpty()) SdkManager.pollPendingRequest();
		SdkManager.release();
	}

	/** What a page's form does in the SDK's WebView: posts it, then the WebView starts the page the server sends it to. */
	public static void submit(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(AppStart.server.baseUrl() + path).openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		String next = conn.getResponseCode() == 302 ? conn.getHeaderField("Location") : AppStart.server.baseUrl() + path;
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog.webView).getWebViewClient().onPageStarted(dialog.webView, next, null);
	}

	/** Hands the result the finished activity set back to the activity that started it. */
	public static int returnResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		return shadowOf(from).getResultCode();
	}

	@Test
	public void paidAppPurchaseEndsUnpaid() throws Exception {
		MainActivity main = AppStart.main();
		// the first app of the "Top apps" card: Torch, 30 coins
		WebBrowserActivityTest.row(main, WebBrowserActivityTest.card("Top apps")).findViewById(R.id.group_item_fg).performClick();
		Activity details = AppStart.follow(main);
		View download = details.findViewById(R.id.download);
		assertTrue(AppStart.await(() -> "Torch".equals(((TextView) details.findViewById(R.id.app_names)).getText().toString())
				&& download.getVisibility() == View.VISIBLE));
		download.performClick();

		// not signed in: the SDK keeps the purchase and asks for a sign-in first
		PivotActivity pivot = AppStart.follow(details);
		submit("/topupapi/user_login/", "name=alice&password=wonderland");
		assertTrue(AppStart.await(() -> "No enough MCoins.".equals(ShadowToast.getTextOfLatestToast())));
		// the SDK turns to recharging, which the stand-in refuses
		submit("/topupapi/recharge/", "oauth_token=" + PaymentSdk.getAccessToken(details));
		assertEquals(PivotActivity.RESULT_CODE_RECHARGE_INVALIDATED, returnResult(pivot, details));
		assertNull(shadowOf(pivot).getResultIntent().getStringExtra("order_id"));
		ShadowLooper.idleMainLooper();
		assertEquals(details.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
		assertNull(AppsStatusProvider.statusMap.get("org.example.tools.torch"));
	}
}
