package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.talrivio.android.AppStart;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
		ContainerActivity screen = MyAppsActivityTest.openEntry(title, "org.example.notes");
		final ListView list = (ListView) screen.findViewById(android.R.id.list);
		AppStart.await(() -> list.getAdapter().getCount() == 2);
		list.getAdapter().getView(1, null, list).findViewById(R.id.popup_menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void installedListsTheAppAndUninstallAsksTheSystem() {
		Intent delete = popupAction(R.string.myapps_installed, R.id.uninstall);
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:org.example.notes", delete.getDataString());
	}

	@Test
	public void moveToSdOpensTheAppsSystemSettings() {
		Intent settings = popupAction(R.string.move2sd, R.id.move2SD);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:org.example.notes", settings.getDataString());
	}
}
