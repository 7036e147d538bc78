package com.talrivio.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.talrivio.android.myapps.AppsStatusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncServiceTest {
	private int status(Context context, String pkg) {
		Cursor c = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				new String[] {"status"}, "package=?", new String[] {pkg}, null);
		int status = c.moveToFirst() ? c.getInt(0) : -1;
		c.close();
		return status;
	}

	@Test
	public void startedServiceKeepsRowsInStepWithInstalledPackages() throws Exception {
		Robolectric.setupContentProvider(AppsStatusProvider.class, "com.talrivio.android.appsstatus");
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo notes = new PackageInfo();
		notes.packageName = "org.example.notes";
		notes.versionName = "1.0";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.sourceDir = "target/resources.ap_";
		shadowOf(context.getPackageManager()).installPackage(notes);

		Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
		for (int i = 0; i < 100 && status(context, "org.example.notes") != 600; i++) {
			Thread.sleep(50);
		}
		assertEquals(600, status(context, "org.example.notes"));

		shadowOf(context.getPackageManager()).removePackage("org.example.notes");
		SyncService.initInstalledApps(context);
		assertEquals(700, status(context, "org.example.notes"));
	}
}
