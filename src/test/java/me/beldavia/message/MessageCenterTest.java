package me.beldavia.message;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.message.startup.TaskFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageCenterTest {

	@Test
	public void launchMessageRunsTheStartupTasksInTheBackground() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ContentValues row = new ContentValues();
		row.put("package", "org.example.chess");
		row.put("status", 500);
		context.getContentResolver().insert(AppsStatusProvider.getContentUri(context), row);
		// as AppConfig.initialize queues it
		Intent launchIntent = new Intent("me.beldavia.android.BELDAVIA_LAUNCHED");
		launchIntent.setData(Uri.parse("package:me.beldavia.android"));
		MessageCenter.addMessage(context, TaskFactory.getInstance(), 1, launchIntent);
		// StatusRefreshTask, the last type-1 task, loads the stored status
		for (int i = 0; i < 100 && AppsStatusProvider.statusMap.get("org.example.chess") == null; i++) {
			Thread.sleep(20);
		}
		assertEquals(Integer.valueOf(500), AppsStatusProvider.statusMap.get("org.example.chess"));
	}
}
