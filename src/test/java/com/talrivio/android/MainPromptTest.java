package com.talrivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import me.beldavia.utility.AppConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class MainPromptTest {
	static StoreServer server;

	@BeforeClass
	public static void startServer() {
		server = StoreServer.start(0);
		System.setProperty("talrivio.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("talrivio.server");
	}

	static Dialog openMainForDialog() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void sixthOpenAsksForRating() throws Exception {
		// the client update was offered today already
		RuntimeEnvironment.getApplication().getSharedPreferences("BELDAVIA", 0).edit().putInt("MAIN_PAGE_VIEW_COUNT", 5)
				.putLong("CLIENT_UPDATES_NOTIF_LASTTIME", System.currentTimeMillis()).commit();
		TextView text = (TextView) openMainForDialog().findViewById(R.id.txt);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.self_rating_desciption), text.getText().toString());
	}

	@Test
	public void newerDownloadedClientIsOfferedAndDeclinedStaysDeclined() throws Exception {
		AppStart.clientUpdate();
		AlertDialog dialog = (AlertDialog) openMainForDialog();
		TextView text = (TextView) dialog.findViewById(R.id.update_message);
		assertTrue(text.getText().toString().contains(AppConfigManager.getInstance(RuntimeEnvironment.getApplication()).getClientVersionInfo().versionName));
		AppStart.touch(dialog.findViewById(R.id.checkbox_showupdate));
		AppStart.touch(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		// the next start fetches the config again, but not the declined client
		RuntimeEnvironment.getApplication().onCreate();
		assertTrue(AppStart.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(AppConfigManager.class.getName()))));
		AppStart.main();
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("BELDAVIA", 0).getString("NEW_VERSION_INSTALL_PATH", ""));
	}

}
