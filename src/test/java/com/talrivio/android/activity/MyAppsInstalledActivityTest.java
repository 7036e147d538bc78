package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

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
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyAppsInstalledActivityTest {

	@Test
	public void listsInstalledAppAndPopupUninstallAsksTheSystem() {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		Robolectric.setupContentProvider(AppsStatusProvider.class, "com.talrivio.android.appsstatus");
		PackageInfo notes = new PackageInfo();
		notes.packageName = "org.example.notes";
		notes.versionName = "1.2";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.nonLocalizedLabel = "Notes";
		notes.applicationInfo.sourceDir = "target/resources.ap_";
		shadowOf(context.getPackageManager()).installPackage(notes);
		SyncService.initInstalledApps(context);

		MyAppsInstalledActivity activity = Robolectric.buildActivity(MyAppsInstalledActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.popup_menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.uninstall));

		Intent delete = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:org.example.notes", delete.getDataString());
	}
}
