package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyAppsActivityTest {

	private static String corner(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.corner_myapps_main)).getText().toString();
	}

	@Test
	public void hubShowsEntriesWithUpdateAndDownloadCounts() throws Exception {
		Robolectric.setupContentProvider(AppsStatusProvider.class, "com.talrivio.android.appsstatus");
		Context context = RuntimeEnvironment.getApplication();
		ContentValues update = new ContentValues();
		update.put("package", "org.example.notes");
		update.put("status", 500);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), update);
		ContentValues download = new ContentValues();
		download.put("package", "org.example.chess");
		download.put("status", 100);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), download);

		MyAppsActivity activity = Robolectric.buildActivity(MyAppsActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.myapps_gridview);
		for (int i = 0; i < 100 && corner(grid, 1).isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter entries = grid.getAdapter();
		assertEquals(9, entries.getCount());
		assertEquals(activity.getString(R.string.Download), ((TextView) entries.getView(0, null, grid).findViewById(R.id.myapps_menu_name)).getText().toString());
		assertEquals("1", corner(grid, 0));
		assertEquals("1", corner(grid, 1));
	}
}
