package me.beldavia.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.MyAppsActivity;
import com.talrivio.android.activity.MyAppsDownloadActivity;
import com.talrivio.android.myapps.AppsStatusProvider;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReconfirmDialogTest {
	@BeforeClass
	public static void startServer() {
		AppStart.serve();
	}

	@After
	public void clearStatuses() {
		AppsStatusProvider.statusMap.clear();
	}

	static File downloaded(Context context, String pkg, String name, int downloadId) throws Exception {
		File apk = File.createTempFile(name, ".apk");
		ContentValues row = new ContentValues();
		row.put("package", pkg);
		row.put("appname", name);
		row.put("status", 200);
		row.put("appdownloadingid", downloadId);
		row.put("path", apk.getPath());
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), row);
		return apk;
	}

	static void delete(ListView list, int position) {
		list.getAdapter().getView(position, null, list).findViewById(R.id.delete_btn).performClick();
	}

	@Test
	public void deletingDownloadsAsksUntilNotAskAgainIsTicked() throws Exception {
		MainActivity main = AppStart.main();
		File notes = downloaded(main, "org.example.notes", "Notes", 1);
		File snap = downloaded(main, "org.example.photography.snap", "Snap", 2);
		main.findViewById(R.id.manager).performClick();
		MyAppsActivity myApps = AppStart.follow(main);
		GridView entries = (GridView) myApps.findViewById(R.id.myapps_gridview);
		entries.getAdapter().getView(0, null, entries).performClick();
		MyAppsDownloadActivity downloads = AppStart.follow(myApps);
		ListView list = (ListView) downloads.findViewById(android.R.id.list);

		delete(list, 1);
		AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((CheckBox) asked.findViewById(R.id.not_ask_check)).setChecked(true);
		asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(notes.exists());

		// the second delete asks no more
		int shown = ShadowDialog.getShownDialogs().size();
		delete(list, 1);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertFalse(snap.exists());
	}
}
