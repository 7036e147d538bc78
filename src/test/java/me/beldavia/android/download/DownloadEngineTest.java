package me.beldavia.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.talrivio.android.ApkUrlDownloadActivity;
import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.AppDetailsActivity;
import com.talrivio.android.activity.AppDetailsActivityTest;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** The device has free space. */
	@Before
	public void freeSpace() {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 100000, 100000);
	}

	@After
	public void reset() {
		AppsStatusProvider.statusMap.clear();
	}

	/** The value of column in the status row that matches where, or null. */
	static String row(String column, String where) {
		Context context = RuntimeEnvironment.getApplication();
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), new String[] {column}, where, null, null);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return value;
	}

	@Test
	public void downloadButtonFetchesApkAndStartsInstall() throws Exception {
		MainActivity main = AppStart.main();
		assertTrue(AppStart.await(() -> main.homeList != null && main.homeList.getCount() > 10));
		AppDetailsActivity details = AppDetailsActivityTest.fromHomeTile(main, "Snap");
		View download = details.findViewById(R.id.download);
		assertTrue(AppStart.await(() -> download.isShown()));
		download.performClick();
		// Until the store's config allows in-app downloads, the button opens the market
		assertTrue(AppStart.next(details).getDataString().startsWith("market://details?id=org.example.photography.snap"));
		assertTrue(AppStart.await(() -> details.getSharedPreferences("BELDAVIA", 0).getBoolean("DO_EVIL", false)));
		download.performClick();
		assertEquals("100", row("status", "package='org.example.photography.snap'"));

		assertTrue(AppStart.await(() -> "200".equals(row("status", "package='org.example.photography.snap'"))));
		File apk = new File(row("path", "package='org.example.photography.snap'"));
		PackageInfo served = details.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
		assertEquals("org.example.photography.snap", served.packageName);
		assertEquals(7, served.versionCode);
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk, new File(install.getData().getPath()));
	}

	@Test
	public void missingApkEndsInErrorStatus() {
		String gone = AppStart.server.baseUrl() + "/apk/org.example.gone.apk";
		Robolectric.buildActivity(ApkUrlDownloadActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(gone))).setup();
		String where = "appdownloadingurl='" + Uri.encode(gone, "%") + "'";
		assertTrue(AppStart.await(() -> "140".equals(row("status", where))));
		Context context = RuntimeEnvironment.getApplication();
		Cursor c = context.getContentResolver().query(DownloadProvider.getContentUri(context), new String[] {"status"},
				"_id=" + row("appdownloadingid", where), null, null);
		assertTrue(c.moveToFirst());
		assertEquals(404, c.getInt(0));
		c.close();
	}
}
