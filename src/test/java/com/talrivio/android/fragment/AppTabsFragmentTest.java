package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.MyAppsActivityTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTabsFragmentTest {

	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	@After
	public void reset() {
		AppsStatusProvider.statusMap.clear();
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void backupCopiesTheCheckedAppAndListsTheBackup() {
		MyAppsActivityTest.install("org.example.notes", 3, "Notes");
		MyAppsActivityTest.install("org.example.tasks", 2, "Tasks");
		ContainerActivity screen = MyAppsActivityTest.openEntry(R.string.backup, "org.example.notes");
		final BackupAvailableFragment available = ManageAppsFragmentTest.find(screen.getSupportFragmentManager(), BackupAvailableFragment.class, f -> true);
		BackupAppsFragment already = ManageAppsFragmentTest.find(screen.getSupportFragmentManager(), BackupAppsFragment.class, f -> true);
		final ListView list = (ListView) available.getView().findViewById(android.R.id.list);
		AppListsTest.tap(list, "Notes");
		available.getView().findViewById(R.id.batch).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "backup/org.example.notes_3.apk").isFile());

		final ListView backups = (ListView) already.getView().findViewById(android.R.id.list);
		AppStart.await(() -> backups.getAdapter().getCount() == 2);
		assertEquals(2, backups.getAdapter().getCount());
		// the header and the backup's row, drawn
		assertEquals(2, backups.getChildCount());
		backups.getChildAt(1).performClick();
		assertTrue(already.installButton.isEnabled());
		// a newer backup comes first, and the tick stays on Notes
		AppListsTest.tap(list, "Tasks");
		available.getView().findViewById(R.id.batch).performClick();
		AppStart.await(() -> backups.getAdapter().getCount() == 3);
		assertTrue(already.apps.getFirst().path.endsWith("org.example.tasks_2.apk"));
		assertTrue(already.apps.get(already.selectedPositions.iterator().next()).path.endsWith("org.example.notes_3.apk"));
		// the backup ticked and then deleted leaves nothing to install
		ShadowLooper.idleMainLooper();
		// Notes is now the second backup, below the header and Tasks
		backups.getChildAt(2).findViewById(R.id.delete_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(new File(Environment.getExternalStorageDirectory(), "backup/org.example.notes_3.apk").isFile());
		assertFalse(already.installButton.isEnabled());
	}
}
