package com.talrivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.service.SyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InstalledNotificationTest {

	@Test
	public void packageAddedPostsInstalledNotificationWhoseLaunchActionStartsTheApp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context)); // as AppConfig does at start
		PackageInfo chess = new PackageInfo();
		chess.packageName = "org.example.chess";
		chess.applicationInfo = new ApplicationInfo();
		chess.applicationInfo.packageName = chess.packageName;
		chess.applicationInfo.sourceDir = "target/resources.ap_";
		shadowOf(context.getPackageManager()).installPackage(chess);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(chess.packageName);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = chess.packageName;
		launcher.activityInfo.name = "org.example.chess.Main";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, launcher);
		ContentValues row = new ContentValues();
		row.put("package", chess.packageName);
		row.put("appname", "Chess");
		row.put("appdownloadingid", 7);
		row.put("status", 200);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), row);

		Robolectric.buildService(SyncService.class).create().startCommand(0, 1); // registers UninstallReceiver
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + chess.packageName)));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification installed = null;
		for (int i = 0; i < 100 && installed == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			installed = shadowOf(nm).getNotification(Integer.reverse(7));
		}
		assertNotNull(installed);

		installed.actions[0].actionIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(chess.packageName, started.getComponent().getPackageName());
	}
}
