package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	@Test
	public void permanentNotificationSwitchPostsAndCancelsIt() {
		MainActivity main = AppStart.main();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		SettingsActivity settings = AppStart.follow(main);
		View box = settings.getWindow().getDecorView().findViewWithTag("NOTIFICATION_PERMANENT_ABLE");
		NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		box.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(manager).getNotification(-88888).contentIntent).getSavedIntent().getComponent().getClassName());
		box.performClick();
		assertNull(shadowOf(manager).getNotification(-88888));
	}
}
