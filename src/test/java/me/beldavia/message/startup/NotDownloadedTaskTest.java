package me.beldavia.message.startup;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.message.MessageCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotDownloadedTaskTest {

	@Test
	public void launchPostsNotDownloadedNotificationForPendingUpdates() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ContentValues row = new ContentValues();
		row.put("package", "org.example.chess");
		row.put("appname", "Chess");
		row.put("status", 500);
		row.put("updateversioncode", 2);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), row);
		// as AppConfig.initialize queues it at the application's start
		Intent launchIntent = new Intent("me.beldavia.android.BELDAVIA_LAUNCHED");
		launchIntent.setData(Uri.parse("package:me.beldavia.android"));
		MessageCenter.addMessage(context, TaskFactory.getInstance(), 1, launchIntent);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = null;
		for (int i = 0; i < 100 && notification == null; i++) {
			Thread.sleep(50);
			notification = shadowOf(nm).getNotification(-111111);
		}
		assertNotNull(notification);
	}
}
