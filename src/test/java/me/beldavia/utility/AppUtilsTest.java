package me.beldavia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUtilsTest {

	@After
	public void clearServer() {
		System.clearProperty("talrivio.server");
	}

	@Test
	public void downloadUrlIsHttpAndFollowsTheServerSetting() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("http", Uri.parse(AppUtils.getDownloadUrl(context, "org.example.notes", 7, 0, 0)).getScheme());

		System.setProperty("talrivio.server", "http://127.0.0.1:8123");
		Uri uri = Uri.parse(AppUtils.getDownloadUrl(context, "org.example.notes", 7, 500, 1));
		assertEquals("127.0.0.1", uri.getHost());
		assertEquals(8123, uri.getPort());
		assertEquals("org.example.notes", uri.getQueryParameter("id"));
		assertEquals("7", uri.getQueryParameter("versionCode"));
		assertEquals("1", uri.getQueryParameter("type"));
	}

	@Test
	public void networkTypeAndMobileDownloadPrompt() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, AppUtils.getNetworkType(context));
		assertFalse(AppUtils.isMobileNetwork(context));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, AppUtils.getNetworkType(context));
		assertTrue(AppUtils.isMobileNetwork(context));

		final int[] confirmed = {0};
		ActionCallback callback = new ActionCallback() {
			public void onConfirm() {
				confirmed[0]++;
			}
		};
		assertFalse(AppUtils.showNetworkPrompt(context, callback));
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("download_setting_mobile_network_allow", false).commit();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(AppUtils.showNetworkPrompt(activity, callback));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, confirmed[0]);
		assertFalse(AppUtils.showNetworkPrompt(activity, callback));

		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, AppUtils.getNetworkType(context));
		assertFalse(AppUtils.isNetworkAvailable(context));
	}
}
