package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.widget.ListAdapter;

import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.beldavia.model.AppListEntry;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoNetworkFragmentTest {

	@Test
	public void listsDownloadedApkWithGuideRows() {
		Robolectric.setupContentProvider(AppsStatusProvider.class, "com.talrivio.android.appsstatus");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ContentValues row = new ContentValues();
		row.put("package", "org.example.notes");
		row.put("appname", "Notes");
		row.put("status", 200);
		row.put("bds", 500);
		row.put("path", "/sdcard/notes.apk");
		activity.getContentResolver().insert(AppsStatusProvider.getContentUri(activity), row);

		NoNetworkFragment fragment = new NoNetworkFragment();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
		ListAdapter adapter = fragment.getListAdapter();
		AppListEntry header = (AppListEntry) adapter.getItem(0);
		AppListEntry apk = (AppListEntry) adapter.getItem(1);
		assertEquals(1, header.count);
		assertEquals("Notes", apk.app.name);
		assertTrue(adapter.getCount() >= 3);
		assertEquals(3, ((AppListEntry) adapter.getItem(2)).type);
	}
}
