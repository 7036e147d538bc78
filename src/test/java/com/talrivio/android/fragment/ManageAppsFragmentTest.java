package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ManageAppsFragmentTest {

	public static class Host extends AppCompatActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
			super.onCreate(savedInstanceState);
		}
	}

	@Test
	public void installedTabListsApkFoundOnStorage() throws Exception {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(org.robolectric.RuntimeEnvironment.getApplication()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		dir.mkdirs();
		// aapt's package of this app: an APK archive with the app's own manifest (installed, same version)
		Files.copy(Paths.get("target/resources.ap_"), new File(dir, "store.apk").toPath());
		Bundle args = new Bundle();
		args.putInt("TYPE", 1);
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		ManageAppsFragment fragment = (ManageAppsFragment) Fragment.instantiate(host, ManageAppsFragment.class.getName(), args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		for (int i = 0; i < 100 && fragment.adapter.getCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, fragment.adapter.getCount());
		assertEquals("com.talrivio.android", fragment.adapter.apps.get(0).packageName);
	}
}
