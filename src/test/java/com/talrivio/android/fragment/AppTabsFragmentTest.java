package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.service.SyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppTabsFragmentTest {

	@Test
	public void backsUpCheckedAppAndListsTheBackup() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		Robolectric.setupContentProvider(AppsStatusProvider.class, "com.talrivio.android.appsstatus");
		PackageInfo notes = new PackageInfo();
		notes.packageName = "org.example.notes";
		notes.versionCode = 3;
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.sourceDir = new File("target/resources.ap_").getAbsolutePath();
		shadowOf(context.getPackageManager()).installPackage(notes);
		SyncService.initInstalledApps(context);

		ManageAppsFragmentTest.Host host = Robolectric.buildActivity(ManageAppsFragmentTest.Host.class).setup().get();
		Fragment tabs = new AppTabsFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment available = tabs.getChildFragmentManager().getFragments().get(0);
		Fragment already = tabs.getChildFragmentManager().getFragments().get(1);
		ListView list = (ListView) available.getView().findViewById(android.R.id.list);
		list.getAdapter().getView(0, null, list).performClick();
		available.getView().findViewById(R.id.batch).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "backup/org.example.notes_3.apk").isFile());

		ListView backups = (ListView) already.getView().findViewById(android.R.id.list);
		for (int i = 0; i < 100 && backups.getAdapter().getCount() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, backups.getAdapter().getCount());
	}
}
