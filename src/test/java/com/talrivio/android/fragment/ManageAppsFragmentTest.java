package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.talrivio.android.AppStart;
import com.talrivio.android.R;
import com.talrivio.android.activity.ContainerActivity;
import com.talrivio.android.activity.DownloadScreensTest;
import com.talrivio.android.activity.MyAppsActivityTest;
import com.talrivio.android.activity.SearchActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ManageAppsFragmentTest {

	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** The first fragment of type cls that holds, searched through fm and its children's managers. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T find(FragmentManager fm, Class<T> cls, Predicate<T> holds) {
		if (fm.getFragments() == null) return null;
		for (Fragment f : fm.getFragments()) {
			if (f == null) continue;
			if (cls.isInstance(f) && holds.test((T) f)) return (T) f;
			T inner = find(f.getChildFragmentManager(), cls, holds);
			if (inner != null) return inner;
		}
		return null;
	}

	@Test
	public void apkManagerListsApkFoundOnStorageAndDeletesItAfterConfirmation() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		dir.mkdirs();
		File apk = new File(dir, "store.apk");
		// aapt's package of this app: an APK archive with the app's own manifest (installed, same version)
		Files.copy(Paths.get("target/resources.ap_"), apk.toPath());

		ContainerActivity screen = MyAppsActivityTest.openEntry(R.string.myapps_apk_manager);
		final ManageAppsFragment installed = find(screen.getSupportFragmentManager(), ManageAppsFragment.class, f -> f.type == 1);
		AppStart.await(() -> installed.adapter != null && installed.adapter.getCount() == 1);
		assertEquals("com.talrivio.android", installed.adapter.apps.get(0).packageName);
		// the row shows the icon inside the APK file
		String name = installed.adapter.apps.get(0).name;
		AppStart.await(() -> SearchActivityTest.shown(installed.getListView(), name) != null);
		assertTrue(DownloadScreensTest.iconShown(DownloadScreensTest.shownRow(installed.getListView(), name), 0));

		installed.adapter.getView(0, null, installed.getListView()).performClick();
		installed.getView().findViewById(R.id.delete_all).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(apk.exists());
		assertEquals(0, installed.adapter.getCount());
	}
}
