package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.talrivio.android.R;
import com.talrivio.android.fragment.UrlWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebBrowserActivityTest {

	@Test
	public void featuredWebLinkOpensInUrlWebFragment() {
		String url = "http://127.0.0.1:8123/client/whatsnew";
		// as FeaturedLinkHandler does for link type 16
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class).putExtra("URL", url);
		WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
		assertEquals(UrlWebFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
		assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
