package com.talrivio.android.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppsStatusProviderTest {

	@Test
	public void statusRowIsStoredAndUpdatedByDownloadId() {
		Robolectric.setupContentProvider(AppsStatusProvider.class, "com.talrivio.android.appsstatus");
		Context context = RuntimeEnvironment.getApplication();
		ContentResolver resolver = context.getContentResolver();
		Uri uri = AppsStatusProvider.getContentUri(context);

		ContentValues row = new ContentValues();
		row.put("package", "org.example.notes");
		row.put("status", 100);
		row.put("appdownloadingid", 42L);
		Uri inserted = resolver.insert(uri, row);
		assertTrue(inserted.toString().startsWith("content://com.talrivio.android.appsstatus/download/"));

		ContentValues done = new ContentValues();
		done.put("status", 200);
		assertEquals(1, resolver.update(Uri.withAppendedPath(uri, "42"), done, null, null));
		assertEquals(Integer.valueOf(200), AppsStatusProvider.statusMap.get("org.example.notes"));

		Cursor c = resolver.query(uri, new String[]{"status"}, "package = ?", new String[]{"org.example.notes"}, null);
		assertTrue(c.moveToFirst());
		assertEquals(200, c.getInt(0));
		c.close();
	}
}
