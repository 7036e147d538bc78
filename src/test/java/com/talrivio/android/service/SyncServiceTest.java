package com.talrivio.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.talrivio.android.AppStart;
import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
	@After
	public void reset() {
		AppsStatusProvider.statusMap.clear();
	}

	private int status(Context context, String pkg) {
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				new String[] {"status"}, "package=?", new String[] {pkg}, null);
		int status = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		return status;
	}

	@Test
	public void serviceTheAppStartsKeepsRowsInStepWithInstalledPackages() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo notes = new PackageInfo();
		notes.packageName = "org.example.notes";
		notes.versionName = "1.0";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.sourceDir = "target/resources.ap_";
		shadowOf(context.getPackageManager()).installPackage(notes);

		// the service the application asked for as it was created (Robolectric only records the request)
		Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
		assertTrue(AppStart.await(() -> status(context, "org.example.notes") == 600));

		// the system removes the package; the receiver the service registered marks the row
		shadowOf(context.getPackageManager()).removePackage("org.example.notes");
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.notes")));
		ShadowLooper.idleMainLooper();
		assertEquals(700, status(context, "org.example.notes"));
	}
}
