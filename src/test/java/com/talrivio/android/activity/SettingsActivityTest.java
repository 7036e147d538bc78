package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.beldavia.utility.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** From the program's start: the drawer's Settings row. */
	private static SettingsActivity open() {
		MainActivity main = AppStart.main();
		ListView rows = (ListView) main.findViewById(R.id.sn_list);
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		return AppStart.follow(main);
	}

	@Test
	public void permanentNotificationSwitchPostsAndCancelsIt() {
		SettingsActivity settings = open();
		View box = settings.getWindow().getDecorView().findViewWithTag("NOTIFICATION_PERMANENT_ABLE");
		NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		box.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(manager).getNotification(-88888).contentIntent).getSavedIntent().getComponent().getClassName());
		box.performClick();
		assertNull(shadowOf(manager).getNotification(-88888));
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void backgroundTasksSwitchesAreOffered() {
		SettingsActivity settings = open();
		String[] titles = {"Sync my apps with the store", "Notify about available updates", "Notify when an app is installed",
				"Daily reminder of updates not downloaded", "Notify about downloaded apps not installed",
				"Notify when an app installed is an old version"};
		String[] keys = AppUtils.getNotificationPrefKeys(settings);
		for (int i = 0; i < keys.length; i++) {
			CheckBox box = (CheckBox) settings.getWindow().getDecorView().findViewWithTag(keys[i]);
			assertEquals(titles[i], box.getText().toString());
			assertTrue(box.isChecked() && box.getHeight() > 0);
		}
		CheckBox keep = (CheckBox) settings.getWindow().getDecorView().findViewWithTag("delete_apk_after_installed");
		assertEquals("Keep the APK after install", keep.getText().toString());
		((View) settings.getWindow().getDecorView().findViewWithTag(keys[2])).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(keys[2], true));
	}
}
