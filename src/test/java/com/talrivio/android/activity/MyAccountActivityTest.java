package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrivio.android.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.beldavia.sdk.PaymentSdk;
import me.beldavia.sdk.PivotActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAccountActivityTest {
	private StoreServer server;

	@Before
	public void setUp() {
		server = StoreServer.start(0);
		System.setProperty("talrivio.server", server.baseUrl());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		System.clearProperty("talrivio.server");
		server.stop();
	}

	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void signedInUserSeesNameAndZeroBalance() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentSdk.startLogin(host, 8888);
		Robolectric.buildActivity(PivotActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
		// what the sign-in page's form does in the WebView
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/topupapi/user_login/").openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write("name=bob&password=builder".getBytes("UTF-8"));
		out.close();
		WebView web = webView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		shadowOf(web).getWebViewClient().onPageStarted(web, conn.getHeaderField("Location"), null);

		Activity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent(host, MyAccountActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) account.findViewById(R.id.account)).getText().toString().endsWith(" bob"));
		assertEquals(account.getString(R.string.account_balance) + " 0 " + account.getString(R.string.paymentsdk_mcoins),
				((TextView) account.findViewById(R.id.balance)).getText().toString());
	}
}
