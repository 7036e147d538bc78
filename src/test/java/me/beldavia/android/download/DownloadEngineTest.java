package me.beldavia.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.talrivio.android.ApkUrlDownloadActivity;
import com.talrivio.android.AppStart;
import com.talrivio.android.LinkDownloadTest;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.AppDetailsActivity;
import com.talrivio.android.activity.AppDetailsActivityTest;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.beldavia.utility.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** The device has free space; a new process has posted no download's notification. */
	@Before
	public void freeSpace() {
		AppUtils.completeNotified.clear();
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

	/** The details screen the next started activity opens, once it shows name. */
	private static AppDetailsActivity detailsOpened(String name) {
		Intent[] next = new Intent[1];
		assertTrue(AppStart.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& next[0].getComponent() != null && next[0].getComponent().getClassName().equals(AppDetailsActivity.class.getName())));
		AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class, next[0]).setup().get();
		assertTrue(AppStart.await(() -> name.equals(((android.widget.TextView) details.findViewById(R.id.app_names)).getText().toString())));
		return details;
	}

	@Test
	public void downloadNotificationShowsProgressThenCompleteAndItsTapsOpenDetails() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = new CopyOnWriteArrayList<Notification>();
		// what the status bar shows at each change of a download row
		context.getContentResolver().registerContentObserver(DownloadProvider.getContentUri(context), true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				shown.addAll(shadowOf(manager).getAllNotifications());
			}
		});
		LinkDownloadTest.open("beldavia://download?id=org.example.tools.clean");
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", "org.example.tools.clean") == 200));
		int id = Integer.parseInt(row("appdownloadingid", "package='org.example.tools.clean'"));
		Notification progress = null;
		for (Notification n : shown) if (n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100) progress = n;
		assertEquals("Clean", shadowOf(progress).getContentTitle().toString());
		Notification done = shadowOf(manager).getNotification(id);
		assertEquals("Clean", shadowOf(done).getContentTitle().toString());
		assertEquals(context.getString(R.string.notification_download_complete), shadowOf(done).getContentText().toString());

		progress.contentIntent.send();
		detailsOpened("Clean");
		done.actions[0].actionIntent.send();
		detailsOpened("Clean");
		assertTrue(AppStart.await(() -> shadowOf(manager).getNotification(id) == null));
	}
}
