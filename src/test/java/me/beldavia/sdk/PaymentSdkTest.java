package me.beldavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.AccountService;

/** Sign-in and purchase through the SDK against the stand-in AccountService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentSdkTest {

	private HttpServer server;
	private String base;
	private Activity host;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AccountService.register(server);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("talrivio.server", base);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.clearProperty("talrivio.server");
		while (!SdkManager.isPendingEmpty()) {
			SdkManager.pollPendingRequest();
		}
		server.stop(0);
	}

	/** Starts the SDK screen for the last request the host made. */
	private PivotActivity pivot() {
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PivotActivity.class, intent).setup().get();
	}

	/** What the WebView does with the page's form: posts it and shows where the server sends it. */
	private void submit(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		String next = conn.getResponseCode() == 302 ? conn.getHeaderField("Location") : base + path;
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog.webView).getWebViewClient().onPageStarted(dialog.webView, next, null);
	}

	private PivotActivity signIn(String password) throws Exception {
		PaymentSdk.startLogin(host, 8888);
		PivotActivity pivot = pivot();
		submit("/topupapi/user_login/", "name=alice&password=" + password);
		return pivot;
	}

	@Test
	public void signInChecksPassword() throws Exception {
		PivotActivity pivot = signIn("wrong");
		assertFalse(PaymentSdk.isLoggedIn(host));
		assertFalse(pivot.isFinishing());

		submit("/topupapi/user_login/", "name=alice&password=wonderland");
		assertTrue(PaymentSdk.isLoggedIn(host));
		assertEquals("alice", PaymentSdk.getUserName(host));
		assertEquals("1001", PaymentSdk.getUserId(host));
		assertEquals(PivotActivity.RESULT_CODE_SESSION_CREATED, shadowOf(pivot).getResultCode());
		assertEquals(0, PaymentSdk.queryAccount(host).getBalance());
	}

	@Test
	public void purchaseEndsUnpaid() throws Exception {
		signIn("wonderland");
		PaymentSdk.startPurchase(host, "app.paid", "Paid app", 5);
		PivotActivity pivot = pivot();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No enough MCoins.", ShadowToast.getTextOfLatestToast());

		// the SDK turns to recharging, which the stand-in refuses
		submit("/topupapi/recharge/", "oauth_token=" + PaymentSdk.getAccessToken(host));
		assertEquals(PivotActivity.RESULT_CODE_RECHARGE_INVALIDATED, shadowOf(pivot).getResultCode());
		assertTrue(PaymentSdk.queryOrderState(host, "1") != 200);
		assertNull(shadowOf(pivot).getResultIntent().getStringExtra("order_id"));
	}
}
