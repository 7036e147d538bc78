package com.talrivio.android.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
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

	static String text(ViewGroup row, int id) {
		View v = row.findViewById(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	static <F extends Fragment> F tab(ContainerActivity screen, Class<F> type) {
		Fragment tabs = screen.getSupportFragmentManager().findFragmentByTag(MyAppsDownloadFragment.class.getName());
		for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
		throw new AssertionError(type.getName());
	}

	@Test
	public void startedDownloadShowsProgressThenMovesToHistory() {
		LinkDownloadTest.open("beldavia://download?id=org.example.tools.clean");
		ContainerActivity downloads = hubEntry(R.string.Download);
		ListView running = tab(downloads, DownloadFragment.class).getListView();
		assertTrue(AppStart.await(() -> row(running, "Clean") != null && "100%".equals(text((ViewGroup) row(running, "Clean"), R.id.download_percent))));
		ListView history = tab(downloads, DownloadHistoryFragment.class).getListView();
		assertTrue(AppStart.await(() -> row(history, "Clean") != null));
	}

	@Test
	public void newerVersionIsListedAndUpdateAllDownloadsIt() {
		PackageInfo notes = new PackageInfo();
		notes.packageName = "org.example.productivity.notes";
		notes.versionCode = 30;
		notes.versionName = "4.0";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.nonLocalizedLabel = "Notes";
		notes.applicationInfo.sourceDir = "target/resources.ap_";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);

		// the sync service the application started as it was created (Robolectric only records the request)
		Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", "org.example.productivity.notes") > 0));

		ContainerActivity updates = hubEntry(R.string.Update);
		ListFragment list = (ListFragment) updates.getSupportFragmentManager().findFragmentByTag(UpdateFragment.class.getName());
		shadowOf(updates).clickMenuItem(R.id.menu_refresh);
		assertTrue(AppStart.await(() -> row(list.getListView(), "Notes") != null));
		TextView updateAll = (TextView) updates.findViewById(R.id.batch);
		assertTrue(updateAll.getText().toString().startsWith(updates.getString(R.string.Update) + "("));
		updateAll.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppStart.await(() -> LinkDownloadTest.status("package", "org.example.productivity.notes") == 200));
	}
}
