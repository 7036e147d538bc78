package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupMenu;

import com.talrivio.android.AppStart;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MyAppsInstalledActivityTest {

	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	@After
	public void reset() {
		AppsStatusProvider.statusMap.clear();
	}

	/** Installs org.example.notes, opens the hub entry title and picks item from the app's popup menu. */
	private static Intent popupAction(int title, int item) {
		MyAppsActivityTest.install("org.example.notes", 2, "Notes");
		DownloadScreensTest.icon("org.example.notes");
		ContainerActivity screen = MyAppsActivityTest.openEntry(title, "org.example.notes");
		final ListView list = (ListView) screen.findViewById(android.R.id.list);
		AppStart.await(() -> list.getChildCount() == 2);
		// the row as drawn: the app's own icon, the version after its word, the menu button with a size, the search box with its hint
		org.junit.Assert.assertTrue(DownloadScreensTest.iconShown(list.getChildAt(1), 20));
		assertEquals("Version 1.2", ((TextView) list.getChildAt(1).findViewById(R.id.app_size)).getText().toString());
		org.junit.Assert.assertTrue(list.getChildAt(1).findViewById(R.id.popup_menu).getWidth() > 0);
		assertEquals(screen.getString(R.string.search_apps), ((TextView) screen.findViewById(R.id.search_edit)).getHint().toString());
		list.getChildAt(1).findViewById(R.id.popup_menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void installedListsTheAppAndUninstallAsksTheSystem() {
		Intent delete = popupAction(R.string.myapps_installed, R.id.uninstall);
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:org.example.notes", delete.getDataString());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void moveToSdListsMovableAppsOnInternalStorageAndATapOpensTheAppsSystemPage() {
		int[][] apps = { { PackageInfo.INSTALL_LOCATION_AUTO, 0 }, { PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY, 0 },
				{ PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL, ApplicationInfo.FLAG_EXTERNAL_STORAGE } };
		String[] names = { "Notes", "Clock", "Maps" };
		for (int i = 0; i < apps.length; i++) {
			PackageInfo info = new PackageInfo();
			info.packageName = "org.example." + names[i].toLowerCase();
			info.installLocation = apps[i][0];
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = info.packageName;
			info.applicationInfo.flags = apps[i][1];
			info.applicationInfo.nonLocalizedLabel = names[i];
			info.applicationInfo.sourceDir = new File("target/resources.ap_").getAbsolutePath();
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		ContainerActivity screen = MyAppsActivityTest.openEntry(R.string.move2sd);
		final ListView list = (ListView) screen.findViewById(android.R.id.list);
		AppStart.await(() -> list.getChildCount() > 0);
		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Notes", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:org.example.notes", settings.getDataString());
	}
}
