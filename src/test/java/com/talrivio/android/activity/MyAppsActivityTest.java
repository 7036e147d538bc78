package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.TextView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.service.SyncService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyAppsActivityTest {

	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** Installs pkg in Robolectric's package manager (before the program starts). */
	public static void install(String pkg, int versionCode, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		info.versionName = "1." + versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = new File("target/resources.ap_").getAbsolutePath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * From the program's start: runs the SyncService the application started until the status store
	 * holds the installed packages, then taps the main toolbar's manage icon and the hub's entry named title.
	 */
	public static <T extends Activity> T openEntry(int title, String... installed) {
		MainActivity main = AppStart.main();
		Context context = RuntimeEnvironment.getApplication();
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			if (SyncService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
			}
		}
		for (String pkg : installed) {
			AppStart.await(() -> {
				Cursor row = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), null, "package=?", new String[] {pkg}, null);
				try {
					return row.getCount() == 1;
				} finally {
					row.close();
				}
			});
		}
		AppStart.touch(main.findViewById(R.id.manager));
		MyAppsActivity hub = AppStart.follow(main);
		GridView grid = (GridView) hub.findViewById(R.id.myapps_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.myapps_menu_name);
			if (hub.getString(title).equals(name.getText().toString())) {
				grid.getAdapter().getView(i, null, grid).performClick();
				return AppStart.follow(hub);
			}
		}
		throw new AssertionError("no entry " + hub.getString(title));
	}

	private static String corner(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.corner_myapps_main)).getText().toString();
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void manageIconShowsHubWithUpdateAndDownloadCounts() {
		Context context = RuntimeEnvironment.getApplication();
		ContentValues update = new ContentValues();
		update.put("package", "org.example.notes");
		update.put("status", 500);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), update);
		ContentValues download = new ContentValues();
		download.put("package", "org.example.chess");
		download.put("status", 100);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), download);

		MainActivity main = AppStart.main();
		main.findViewById(R.id.manager).performClick();
		MyAppsActivity hub = AppStart.follow(main);
		final GridView grid = (GridView) hub.findViewById(R.id.myapps_gridview);
		AppStart.await(() -> !corner(grid, 1).isEmpty());
		assertEquals(9, grid.getAdapter().getCount());
		// three entries a row
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
		assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(0).getTop());
		assertEquals(hub.getString(R.string.Download), ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.myapps_menu_name)).getText().toString());
		assertEquals("1", corner(grid, 0));
		assertEquals("1", corner(grid, 1));
		// the drawn Update entry shows its count beside its name, inside its cell
		assertTrue(AppStart.await(() -> grid.getChildAt(1).findViewById(R.id.corner_myapps_main).isShown() && grid.getChildAt(1).findViewById(R.id.corner_myapps_main).getTop() == grid.getChildAt(1).findViewById(R.id.myapps_menu_name).getTop()));
	}
}
