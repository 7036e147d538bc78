package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyAppsSyncFragmentTest {
	private final StoreServer server = StoreServer.start(0);

	@After
	public void stop() {
		server.stop();
		System.clearProperty("talrivio.server");
	}

	@Test
	public void uploadsInstalledAppsAndReadsThemBack() throws Exception {
		System.setProperty("talrivio.server", server.baseUrl());
		Robolectric.setupContentProvider(AppsStatusProvider.class, "com.talrivio.android.appsstatus");
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_id", "u7").commit();
		ContentValues row = new ContentValues();
		row.put("package", "org.example.notes");
		row.put("status", 600);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), row);

		ManageAppsFragmentTest.Host host = Robolectric.buildActivity(ManageAppsFragmentTest.Host.class).setup().get();
		MyAppsSyncFragment fragment = new MyAppsSyncFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		host.findViewById(R.id.sync_btn).performClick();
		for (int i = 0; i < 100 && (fragment.apps == null || fragment.apps.isEmpty()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("1", fragment.totalCountText.getText().toString());
		assertEquals("1", fragment.countText.getText().toString());
		assertEquals("org.example.notes", ((me.beldavia.bean.CloudAppBean) fragment.apps.get(0)).interName);
	}
}
