package com.talrivio.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.AppStart;
import com.talrivio.android.LinkDownloadTest;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.fragment.DownloadFragment;
import com.talrivio.android.fragment.DownloadHistoryFragment;
import com.talrivio.android.fragment.MyAppsDownloadFragment;
import com.talrivio.android.fragment.UpdateFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.service.SyncService;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DownloadScreensTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** The device has free space. */
	@Before
	public void freeSpace() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);
	}

	@After
	public void reset() {
		AppsStatusProvider.statusMap.clear();
	}

	/** From the program's start: the main toolbar's manage icon, then the hub's entry named title. */
	static ContainerActivity hubEntry(int title) {
		MainActivity main = AppStart.main();
		main.findViewById(R.id.manager).performClick();
		MyAppsActivity hub = AppStart.follow(main);
		GridView grid = (GridView) hub.findViewById(R.id.myapps_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View entry = grid.getAdapter().getView(i, null, grid);
			if (hub.getString(title).equals(((TextView) entry.findViewById(R.id.myapps_menu_name)).getText().toString())) {
				entry.performClick();
				return AppStart.follow(hub);
			}
		}
		throw new AssertionError(hub.getString(title));
	}

	/** The row of list showing text, or null. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row instanceof ViewGroup && text.equals(text((ViewGroup) row, R.id.app_name))) return row;
		}
		return null;
	}

	/** The row laid out as a list of 411 dp would: its controls get their sizes. */
	static View laid(View row) {
		row.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		return row;
	}

	static String text(ViewGroup row, int id) {
		View v = row.findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	static <F extends Fragment> F tab(ContainerActivity screen, Class<F> type) {
		Fragment tabs = screen.getSupportFragmentManager().findFragmentByTag(MyAppsDownloadFragment.class.getName());
		for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
		throw new AssertionError(type.getName());
	}

	/** Gives the installed pkg an icon of its own in the package manager, 20 px wide. */
	public static void icon(String pkg) {
		Bitmap icon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(pkg, new BitmapDrawable(icon));
	}

	/** Whether the row's app_icon comes to show a picture, width px wide unless width is 0. */
	public static boolean iconShown(View row, int width) {
		ImageView icon = (ImageView) row.findViewById(R.id.app_icon);
		return AppStart.await(() -> {
			Drawable shown = icon.getDrawable();
			return shown instanceof BitmapDrawable && (width == 0 || ((BitmapDrawable) shown).getBitmap().getWidth() == width);
		});
	}

	@Test
	public void startedDownloadShowsProgressThenMovesToHistory() {
		LinkDownloadTest.open("beldavia://download?id=org.example.tools.clean");
		ContainerActivity downloads = hubEntry(R.string.Download);
		ListView running = tab(downloads, DownloadFragment.class).getListView();
		assertTrue(AppStart.await(() -> row(running, "Clean") != null && "100%".equals(text((ViewGroup) row(running, "Clean"), R.id.download_percent))));
		assertTrue(laid(row(running, "Clean")).findViewById(R.id.delete_btn).getWidth() > 0);
		ListView history = tab(downloads, DownloadHistoryFragment.class).getListView();
		assertTrue(AppStart.await(() -> SearchActivityTest.shown(history, "Clean") != null));
	}

	/** The package is installed at versionCode from the file sourceDir; the sync service the application asked for runs; then the hub's Update screen, refreshed, lists it. */
	static ContainerActivity updates(String pkg, String label, int versionCode, String sourceDir) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = sourceDir;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		icon(pkg);

		// the sync service the application started as it was created (Robolectric only records the request)
		Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", pkg) > 0));

		ContainerActivity updates = hubEntry(R.string.Update);
		ListFragment list = (ListFragment) updates.getSupportFragmentManager().findFragmentByTag(UpdateFragment.class.getName());
		shadowOf(updates).clickMenuItem(R.id.menu_refresh);
		assertTrue(AppStart.await(() -> SearchActivityTest.shown(list.getListView(), label) != null));
		// the row's tap target holds the app's name
		assertTrue(laid(row(list.getListView(), label)).findViewById(R.id.item_layout).getHeight() > 0);
		return updates;
	}

	/** The Update screen of updates(...), its "update all" prompt answered with button. */
	static ContainerActivity updateAll(String pkg, String label, int versionCode, String sourceDir, int button) {
		ContainerActivity updates = updates(pkg, label, versionCode, sourceDir);
		TextView updateAll = (TextView) updates.findViewById(R.id.batch);
		assertTrue(updateAll.getText().toString().startsWith(updates.getString(R.string.Update) + "("));
		AppStart.touch(updateAll);
		AppStart.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
		return updates;
	}

	@Test
	public void newerVersionIsListedAndUpdateAllDownloadsIt() {
		ContainerActivity updates = updateAll("org.example.productivity.notes", "Notes", 30, "target/resources.ap_", DialogInterface.BUTTON_POSITIVE);
		// the check succeeded: no Reload over the listed update
		assertFalse(updates.findViewById(R.id.btn_app_reload).isShown());
		ListView list = ((ListFragment) updates.getSupportFragmentManager().findFragmentByTag(UpdateFragment.class.getName())).getListView();
		assertTrue(iconShown(shownRow(list, "Notes"), 20));
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", "org.example.productivity.notes") == 200));
	}

	@Test
	public void waitForWifiInUpdateAllDownloadsWhenWifiComes() {
		ContainerActivity updates = updateAll("org.example.productivity.notes", "Notes", 30, "target/resources.ap_", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(updates.getString(R.string.download_wait_wifi), ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		wifiComes(updates, "org.example.productivity.notes");
	}

	/** The download of pkg, queued for Wi-Fi, stays pending on the mobile network and completes once Wi-Fi comes. */
	static void wifiComes(ContainerActivity updates, String pkg) {
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", pkg) == 100));
		// a second on the mobile network: it has not downloaded
		long second = System.currentTimeMillis() + 1000;
		assertTrue(AppStart.await(() -> System.currentTimeMillis() > second || LinkDownloadTest.status("package", pkg) == 200));
		assertEquals(100, LinkDownloadTest.status("package", pkg));
		// Wi-Fi comes: CONNECTIVITY_CHANGE reaches NetworkReceiver
		ConnectivityManager cm = (ConnectivityManager) updates.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		updates.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", pkg) == 200));
	}

	/** The shown row of list holding text. */
	public static View shownRow(ListView list, String text) {
		View v = SearchActivityTest.shown(list, text);
		while (v.getParent() != list) v = (View) v.getParent();
		return v;
	}

	@Test
	public void waitForWifiOnARowDownloadsWhenWifiComes() {
		// what the server's config/do_evil answer stores after a first download: the app downloads itself
		RuntimeEnvironment.getApplication().getSharedPreferences("BELDAVIA", 0).edit().putBoolean("DO_EVIL", true).commit();
		ContainerActivity updates = updates("org.example.productivity.notes", "Notes", 30, "target/resources.ap_");
		ListView list = ((ListFragment) updates.getSupportFragmentManager().findFragmentByTag(UpdateFragment.class.getName())).getListView();
		AppStart.touch(shownRow(list, "Notes").findViewById(R.id.uninstall_btn));
		Button wait = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(updates.getString(R.string.download_wait_wifi), wait.getText().toString());
		AppStart.touch(wait);
		wifiComes(updates, "org.example.productivity.notes");
	}

	@Test
	public void ignoredUpdateMovesToTheIgnoredSection() {
		ContainerActivity updates = updates("org.example.productivity.notes", "Notes", 30, "target/resources.ap_");
		ListView list = ((ListFragment) updates.getSupportFragmentManager().findFragmentByTag(UpdateFragment.class.getName())).getListView();
		String ignored = updates.getString(R.string.ignore_update);
		assertNull(SearchActivityTest.shown(list, ignored));
		AppStart.touch(shownRow(list, "Notes").findViewById(R.id.item_layout));
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		AppStart.touch(SearchActivityTest.shown(choices, ignored));
		// the list is queried again: the ignored section's header now stands above the row
		assertTrue(AppStart.await(() -> SearchActivityTest.shown(list, ignored) != null));
		assertTrue(shownRow(list, ignored).getTop() < shownRow(list, "Notes").getTop());
	}

	@Test
	public void updateOfTheServersOlderApkComesAsPatchThatMakesItsNewApk() throws Exception {
		String apk = AppStart.server.baseUrl() + "/apk/org.example.tools.battery.apk";
		File dir = RuntimeEnvironment.getApplication().getFilesDir(), old = new File(dir, "old.apk"), served = new File(dir, "new.apk");
		Files.copy(new URL(apk + "?versionCode=40").openStream(), old.toPath());
		Files.copy(new URL(apk).openStream(), served.toPath());
		ContainerActivity updates = updateAll("org.example.tools.battery", "Battery", 40, old.getPath(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", "org.example.tools.battery") == 200));
		Intent install = AppStart.next(updates);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// the file BsdiffPatcher made from the installed APK and the downloaded patch
		assertEquals("org.example.tools.battery.apk", install.getData().getLastPathSegment());
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
