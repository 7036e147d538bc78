package com.talrivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.talrivio.android.activity.InterceptAppActivity;
import com.talrivio.android.activity.MyAppsDownloadActivity;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkDownloadTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	@After
	public void reset() {
		AppsStatusProvider.statusMap.clear();
	}

	/** The activity Android picks for a link another app opens (by the manifest's filters), started with it. */
	public static Activity open(String link) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).get(0);
		try {
			return Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), view).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The status of the download row whose column equals value, or -1. */
	public static int status(String column, String value) {
		Context context = RuntimeEnvironment.getApplication();
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), new String[] {"status"},
				column + "=?", new String[] {value}, null);
		int status = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		return status;
	}

	@Test
	public void apkLinkDownloadsTheStoresCopy() {
		Activity link = open("http://mirror.example/files/org.example.tools.clean.apk");
		assertEquals(MyAppsDownloadActivity.class.getName(), AppStart.next(link).getComponent().getClassName());
		String copy = AppStart.server.baseUrl() + "/apk/org.example.tools.clean.apk";
		assertTrue(AppStart.await(() -> status("appdownloadingurl", Uri.encode(copy, "%")) == 200));
		assertTrue(link.isFinishing());
	}

	@Test
	public void paidAppLinkShowsTheStoresAlternatives() {
		Activity link = open("http://mirror.example/org.example.tools.torch.apk");
		InterceptAppActivity intercept = AppStart.follow(link);
		assertTrue(AppStart.await(() -> ((android.widget.ListView) intercept.findViewById(android.R.id.list)).getCount() > 2));
	}

	@Test
	public void downloadLinkDownloadsTheApp() {
		open("beldavia://download?id=org.example.tools.clean");
		assertTrue(AppStart.await(() -> status("package", "org.example.tools.clean") == 200));
	}
}
