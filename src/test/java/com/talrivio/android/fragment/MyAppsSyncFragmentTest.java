package com.talrivio.android.fragment;

import org.robolectric.shadows.ShadowLooper;

import android.net.Uri;

import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.R;
import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.MyAppsActivityTest;
import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.bean.CloudAppBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppsSyncFragmentTest {

	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	@After
	public void reset() {
		AppsStatusProvider.statusMap.clear();
	}

	@Test
	public void signedOutSyncAsksForSignInThenUploadsInstalledAppsListsThemAndDownloadsTheChecked() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		MyAppsActivityTest.install("org.example.tools.torch", 1, "Torch");

		ContainerActivity screen = MyAppsActivityTest.openEntry(R.string.sync, "org.example.tools.torch");
		final MyAppsSyncFragment sync = ManageAppsFragmentTest.find(screen.getSupportFragmentManager(), MyAppsSyncFragment.class, f -> true);
		screen.findViewById(R.id.sync_btn).performClick();
		ImageShareScreensTest.signIn(screen);
		screen.findViewById(R.id.sync_btn).performClick();
		AppStart.await(() -> sync.apps != null && !sync.apps.isEmpty());
		assertEquals(sync.getString(R.string.sync_count, 1), sync.countText.getText().toString());
		assertEquals("org.example.tools.torch", ((CloudAppBean) sync.apps.get(0)).interName);

		screen.findViewById(R.id.sync_to_local).performClick();
		final SyncAppsListFragment[] shown = new SyncAppsListFragment[1];
		AppStart.await(() -> (shown[0] = ManageAppsFragmentTest.find(screen.getSupportFragmentManager(), SyncAppsListFragment.class, f -> true)) != null
				&& shown[0].adapter.getCount() == 1);
		SyncAppsListFragment list = shown[0];
		ListView rows = list.getListView();
		rows.getAdapter().getView(0, null, rows).performClick();
		assertTrue(list.syncButton.isEnabled());
		context.getSharedPreferences("BELDAVIA", 0).edit().putBoolean("DO_EVIL", true).commit();
		// the app is gone from this device again; the synced list brings it back
		shadowOf(context.getPackageManager()).removePackage("org.example.tools.torch");
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.tools.torch")));
		ShadowLooper.idleMainLooper();
		final String id = list.selectedApps.get(0).getId();
		list.syncButton.performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Integer.valueOf(100), AppsStatusProvider.statusMap.get(id));
	}
}
