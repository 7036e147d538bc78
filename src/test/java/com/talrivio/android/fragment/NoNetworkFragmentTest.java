package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkFragmentTest {

	@After
	public void tearDown() {
		AppsStatusProvider.statusMap.remove("org.example.notes");
	}

	@Test
	public void offlineStartListsTheDownloadedApkWhoseButtonInstallsIt() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ContentValues row = new ContentValues();
		row.put("package", "org.example.notes");
		row.put("appname", "Notes");
		row.put("status", 200);
		row.put("bds", 500);
		row.put("path", "/sdcard/notes.apk");
		app.getContentResolver().insert(AppsStatusProvider.getContentUri(app), row);

		MainActivity main = AppStart.main();
		NoNetworkFragment offline = (NoNetworkFragment) main.getSupportFragmentManager().findFragmentByTag(NoNetworkFragment.class.getName());
		ListView list = offline.getListView();
		View apk = list.getChildAt(1);
		assertEquals("Notes", ((TextView) apk.findViewById(R.id.home_nonetwork_item_tv_name)).getText().toString());
		// the button says Install; no text beside it says it again
		assertNull(AppListsTest.withText(apk, main.getString(R.string.Install)));

		apk.findViewById(R.id.home_nonetwork_item_iv_install).performClick();
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("/sdcard/notes.apk", install.getData().getPath());
	}
}
