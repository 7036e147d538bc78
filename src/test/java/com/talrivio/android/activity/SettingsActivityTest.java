package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.talrivio.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void permanentNotificationSwitchPostsAndCancelsIt() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		View box = settings.getWindow().getDecorView().findViewWithTag("NOTIFICATION_PERMANENT_ABLE");
		NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		box.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(manager).getNotification(-88888).contentIntent).getSavedIntent().getComponent().getClassName());
		box.performClick();
		assertNull(shadowOf(manager).getNotification(-88888));
	}
}
